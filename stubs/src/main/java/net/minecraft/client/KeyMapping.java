// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;
    private int clickCount;

    public void m_7249_(boolean down) { this.down = down; }

    public boolean m_90857_() { return down; }

    /** A press: down, and one click to consume. */
    public void click() {
        down = true;
        clickCount++;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
