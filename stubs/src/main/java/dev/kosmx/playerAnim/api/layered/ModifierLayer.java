// Stand-in for PlayerAnimator: only what jcraft_sao calls.
package dev.kosmx.playerAnim.api.layered;

import net.minecraft.client.main.Main;

/** Holds the animation it plays. */
public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;
    String owner = "";

    public void setAnimation(T animation) {
        this.animation = animation;
        Main.show("animation of " + owner + ": " + (animation == null ? "none" : animation));
    }

    public T getAnimation() { return animation; }
}
