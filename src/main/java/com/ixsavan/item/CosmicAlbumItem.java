/*
 * Item that, when used, opens the album screen through AlbumOpener and adds one translated tooltip
 * line.
 */
package com.ixsavan.item;

import com.ixsavan.client.screen.AlbumOpener;

import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * The Cosmic Album: opens the album screen on the client when used.
 */
public class CosmicAlbumItem extends class_1792 {

    public CosmicAlbumItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // The nested supplier given to EnvExecutor.runInEnv runs only in the CLIENT environment,
        // so AlbumOpener is not reached on a dedicated server. It fires only when level.field_9236
        // is true.
        if (level.field_9236) {
            EnvExecutor.runInEnv(Env.CLIENT, () -> () -> AlbumOpener.open());
        }
        // The same field_9236 flag is passed as the second argument, so the result built here
        // differs between the two sides.
        return class_1271.method_29237(player.method_5998(hand), level.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("tooltip.exposure_space.cosmic_album")
                .method_27692(class_124.field_1080));
    }
}
