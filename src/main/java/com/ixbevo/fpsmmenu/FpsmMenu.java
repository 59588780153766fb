/*
 * Mod entry point: registers the network messages on every side and the menu key on a client only.
 */
package com.ixbevo.fpsmmenu;

import com.ixbevo.fpsmmenu.client.FpsmMenuClient;
import com.ixbevo.fpsmmenu.network.NetworkHandler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("fpsmmenu")
public class FpsmMenu {

    public FpsmMenu() {
        NetworkHandler.register();
        // A dedicated server skips this and never calls client-only code.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            FpsmMenuClient.register(FMLJavaModLoadingContext.get().getModEventBus());
        }
    }
}
