/*
 * Client-only Mod Menu hook: its factory builds a QuickDropConfigScreen around whatever parent
 * screen Mod Menu supplies.
 */
package com.example.quickdrop.integration;

import com.example.quickdrop.QuickDropConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class QuickDropModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new QuickDropConfigScreen(parent);
    }
}
