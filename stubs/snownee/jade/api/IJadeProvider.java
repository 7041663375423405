// Stand-in for Jade's IJadeProvider: anything Jade keeps under an id.
package snownee.jade.api;

import net.minecraft.class_2960;

public interface IJadeProvider {
    class_2960 getUid();
}
