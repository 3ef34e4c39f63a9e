/*
 * Reports the target loader as the fixed string "forge".
 */
package architectury_inject_jcraftsao_common_1f7c574cda0e4019ad1d19a56c1eefe0_0f60147d6f429f52c79217e81d3181a93bfbaffd56edd757fa28e1a5f244350fstandarrowoverhaulcommon010devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
