// Stand-in for Cloth Config's config screen: lists categories and entries, saves them, returns to its parent.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    public class_437 getParent() {
        return parent;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /** Runs every entry's save consumer, then the saving runnable. */
    public void save() {
        categories.forEach(c -> c.getEntries().forEach(AbstractConfigListEntry::save));
        if (savingRunnable != null) savingRunnable.run();
    }

    @Override public void method_25419() {
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    /**
     * Only draws the title, categories and entries as text lines; Cloth Config's screen shows an
     * editable widget for each entry.
     */
    @Override public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        int y = 8;
        ctx.method_51439(field_22793, field_22785, 8, y, 0xFFFFFFFF, true);
        for (ConfigCategory c : categories) {
            y += 14;
            ctx.method_51439(field_22793, c.getCategoryKey(), 8, y, 0xFFFFFF55, true);
            for (AbstractConfigListEntry<?> e : c.getEntries()) {
                y += 11;
                ctx.method_51439(field_22793, class_2561.method_43470("  ").method_10852(e.getFieldName())
                        .method_10852(class_2561.method_43470(": ")).method_10852(e.getValueText()), 8, y, 0xFFE0E0E0, true);
            }
        }
    }
}
