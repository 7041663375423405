// Stand-in for Jade's IWailaCommonRegistration: server-side provider registration.
package snownee.jade.api;

import net.minecraft.class_2586;

public interface IWailaCommonRegistration {
    void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends class_2586> blockEntityClass);
}
