// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.client.util;

public final class JClientUtils {
    /** The client setting that shows stands. */
    public static boolean renderStands = true;

    public static boolean shouldRenderStands() { return renderStands; }
}
