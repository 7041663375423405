// Stand-in for Fabric API's FabricItemGroupEntries: appends stacks to a creative tab's list.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1935;

public class FabricItemGroupEntries {
    private final List<class_1799> entries;

    /** Entries that append to the given list, e.g. a tab's {@code entries}. */
    public FabricItemGroupEntries(List<class_1799> entries) {
        this.entries = entries;
    }

    public void add(class_1935 item) {
        entries.add(new class_1799(item));
    }
}
