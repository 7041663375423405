/*
 * Reports the current target as the fixed string "fabric" from one static method.
 */
package architectury_inject_exposurespace_common_52ea08729f43405a82d52369fc8fd5e8_4d68020e0f6a5aec3733839dfe677c0f7a67138fcbc0862a1f9ed7299b99e506exposurespacecommon126devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
