// Stand-in for Minecraft's ConfirmLinkScreen (intermediary class_407): asks before a link is opened.
package net.minecraft;

import java.util.function.Consumer;

public class class_407 extends class_437 {
    private final Consumer<Boolean> callback;
    private final String link;
    private final boolean linkTrusted;

    public class_407(Consumer<Boolean> callback, String link, boolean linkTrusted) {
        super(class_2561.method_43470(linkTrusted ? "Do you want to open this link?"
                : "Are you sure you want to open the following website?"));
        this.callback = callback;
        this.link = link;
        this.linkTrusted = linkTrusted;
    }

    /** Answers the question: the callback gets {@code yes}. */
    public void answer(boolean yes) {
        callback.accept(yes);
    }

    /**
     * Only Yes and No are offered, while Minecraft's link screen also has a button that copies the
     * link to the clipboard.
     */
    @Override protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Yes"), b -> answer(true))
                .method_46434(field_22789 / 2 - 105, field_22790 / 6 + 96, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("No"), b -> answer(false))
                .method_46434(field_22789 / 2 + 5, field_22790 / 6 + 96, 100, 20).method_46431());
    }

    @Override public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_27534(field_22793, field_22785, field_22789 / 2, 70, 0xFFFFFFFF);
        ctx.method_25300(field_22793, link, field_22789 / 2, 90, 0xFFFFFFFF);
        if (!linkTrusted) {
            ctx.method_25300(field_22793, "Never open links from people that you don't trust!", field_22789 / 2, 110, 0xFFCC6666);
        }
    }
}
