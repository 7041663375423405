// Stand-in for Jade's IServerDataProvider: writes server data that the client tooltip reads.
package snownee.jade.api;

import net.minecraft.class_2487;

public interface IServerDataProvider<T> extends IJadeProvider {
    void appendServerData(class_2487 data, T accessor);
}
