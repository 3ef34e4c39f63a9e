// Stand-in for J-Craft: only what jcraft_sao calls.
package net.arna.jcraft.api.stand;

public final class StandTypeUtil {
    public static boolean isNone(StandType type) { return type == null; }
}
