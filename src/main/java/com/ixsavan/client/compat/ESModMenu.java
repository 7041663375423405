/*
 * Gives Mod Menu the config screen factory ESConfigScreen::create, on the client only.
 */
package com.ixsavan.client.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Mod Menu entry point: the config screen. */
@Environment(EnvType.CLIENT)
public final class ESModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ESConfigScreen::create;
    }
}
