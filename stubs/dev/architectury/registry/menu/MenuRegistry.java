// Stand-in for Architectury's MenuRegistry: menu types that carry extra open data, and opening them.
package dev.architectury.registry.menu;

import io.netty.buffer.Unpooled;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_9129;

public final class MenuRegistry {
    private static final Map<class_3917<?>, ScreenFactory<?, ?>> SCREENS = new IdentityHashMap<>();

    /** A menu type whose client copy is built from the buffer the opening side wrote. */
    public static <T extends class_1703> class_3917<T> ofExtended(ExtendedMenuTypeFactory<T> factory) {
        return new ExtendedMenuType<>(factory);
    }

    /** Ties a screen to a menu type; the screen opens on the client along with the menu. */
    public static <H extends class_1703, S extends class_437> void registerScreenFactory(
            class_3917<? extends H> type, ScreenFactory<H, S> factory) {
        SCREENS.put(type, factory);
    }

    /**
     * Opens the provider's menu for the player on the server and, when the integrated client has a
     * player (the same one), builds the client copy from the written buffer and opens its screen.
     */
    public static void openExtendedMenu(class_3222 player, class_3908 provider, Consumer<class_2540> bufWriter) {
        // Architectury sends the written buffer to the player's client in an open-menu packet;
        // this stub has no networking, so it builds the client menu and screen in the same
        // process, and only when the integrated client's player has this player's UUID.
        int syncId = player.method_14247();
        class_1703 serverMenu = provider.createMenu(syncId, player.field_7514, player);
        if (serverMenu == null) return;
        player.field_7512 = serverMenu;
        class_9129 buf = new class_9129(Unpooled.buffer(), player.method_56673());
        bufWriter.accept(buf);

        class_310 client = class_310.method_1551();
        class_746 clientPlayer = client.field_1724;
        if (clientPlayer == null || !clientPlayer.method_5667().equals(player.method_5667())) return;
        class_3917<?> type = serverMenu.method_17358();
        class_1703 clientMenu = type instanceof ExtendedMenuType<?> extended
                ? extended.factory.create(syncId, clientPlayer.field_7514, buf)
                : type.method_17390(syncId, clientPlayer.field_7514);
        clientPlayer.field_7512 = clientMenu;
        clientMenu.syncFrom(serverMenu);
        @SuppressWarnings("unchecked")
        ScreenFactory<class_1703, ?> screen = (ScreenFactory<class_1703, ?>) SCREENS.get(type);
        if (screen != null) client.method_1507(screen.create(clientMenu, clientPlayer.field_7514, provider.method_5476()));
    }

    @FunctionalInterface
    public interface ExtendedMenuTypeFactory<T extends class_1703> {
        T create(int syncId, class_1661 inventory, class_9129 buf);
    }

    @FunctionalInterface
    public interface ScreenFactory<H extends class_1703, S extends class_437> {
        S create(H handler, class_1661 inventory, class_2561 title);
    }

    /** A menu type that keeps its extended factory; the plain factory has no buffer to read. */
    private static final class ExtendedMenuType<T extends class_1703> extends class_3917<T> {
        private final ExtendedMenuTypeFactory<T> factory;

        ExtendedMenuType(ExtendedMenuTypeFactory<T> factory) {
            super((syncId, inventory) -> {
                throw new UnsupportedOperationException("This menu type needs its extra open data");
            });
            this.factory = factory;
        }
    }
}
