// Stand-in for Jade's registrar: keeps what plugins register and builds block tooltips from it.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2248;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.config.IPluginConfig;

public final class WailaRegistrar implements IWailaCommonRegistration, IWailaClientRegistration {
    public record Registered<P>(P provider, Class<?> target) {}

    public record Accessor(class_2586 getBlockEntity, class_2487 getServerData) implements BlockAccessor {}

    private static final IPluginConfig CONFIG = new IPluginConfig() {};

    private final List<Registered<IServerDataProvider<BlockAccessor>>> dataProviders = new ArrayList<>();
    private final List<Registered<IBlockComponentProvider>> componentProviders = new ArrayList<>();

    @Override public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends class_2586> blockEntityClass) {
        dataProviders.add(new Registered<>(provider, blockEntityClass));
    }

    @Override public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends class_2248> blockClass) {
        componentProviders.add(new Registered<>(provider, blockClass));
    }

    /**
     * The tooltip for a block entity: every matching server data provider writes into one fresh
     * compound, then every component provider matching the block reads it.
     */
    public Tooltip tooltipFor(class_2586 blockEntity) {
        class_2680 state = blockEntity.method_11010();
        class_2248 block = state == null ? null : state.method_26204();
        BlockAccessor accessor = new Accessor(blockEntity, new class_2487());
        // Providers run in registration order, while Jade orders them by priority and also skips
        // ones the user has turned off.
        for (var r : dataProviders) {
            if (r.target().isInstance(blockEntity)) r.provider().appendServerData(accessor.getServerData(), accessor);
        }
        Tooltip tooltip = new Tooltip();
        for (var r : componentProviders) {
            if (r.target().isInstance(block)) r.provider().appendTooltip(tooltip, accessor, CONFIG);
        }
        return tooltip;
    }
}
