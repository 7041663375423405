// Stand-in for Minecraft's Util (intermediary class_156): the operating system's URL opener.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_156 {
    /** Every URL asked to be opened, in order; no browser is ever started. */
    public static final List<String> OPENED_URLS = new ArrayList<>();
    private static final class_158 OS = new class_158();

    public static class_158 method_668() {
        return OS;
    }

    /** OperatingSystem. */
    public static final class class_158 {
        private class_158() {}

        /**
         * Records the URL only, where the game hands it to the system's browser.
         */
        public void method_670(String url) {
            OPENED_URLS.add(url);
        }
    }
}
