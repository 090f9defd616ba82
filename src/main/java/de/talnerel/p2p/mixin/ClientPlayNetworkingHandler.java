/*
 * Hooks the return of onGameJoin in class_634: when method_1576 gives an object, it calls
 * method_3763 on it with a class_1934 chosen from the config, the config's cheats flag and its
 * local server port.
 */
package de.talnerel.p2p.mixin;

import de.talnerel.p2p.config.P2PYACLConfig;

import net.minecraft.class_1934;
import net.minecraft.class_2678;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkingHandler {

    @Inject(method = "onGameJoin", at = @At("RETURN"))
    public void p2p4all$startLan(class_2678 packet, CallbackInfo ci){
        //only an integrated (singleplayer) server can be opened to LAN
        if(class_310.method_1551().method_1576() == null) return;

        class_1934 gameMode = null;
        for(class_1934 mode : class_1934.values()){
            if(mode.method_15434().equals(P2PYACLConfig.get().lanGameMode.name)){
                gameMode = mode;
                break;
            }
        }
        if(gameMode == null) gameMode = class_1934.field_9215;

        class_310.method_1551().method_1576().method_3763(gameMode, P2PYACLConfig.get().allowCheatsInLANWorld, P2PYACLConfig.get().localServerPort);
    }

}
