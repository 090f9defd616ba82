/*
 * Hooks the return of the client's onGameJoin handler and, when method_1576 yields a server, calls
 * method_3763 on it with the game mode, cheats flag and port from P2PYACLConfig.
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

    @Inject(method = "onGameJoin", at= @At("RETURN"))
    public void p2p4all$startLan(class_2678 packet, CallbackInfo ci){
        // A null result leaves nothing to call method_3763 on, so the hook does nothing.
        if(class_310.method_1551().method_1576() == null)
            return;
        // A lanGameMode name that method_8378 does not recognise falls back to
        // class_1934.field_28045.
        class_310.method_1551().method_1576().method_3763(class_1934.method_8378(P2PYACLConfig.get().lanGameMode.name, class_1934.field_28045), P2PYACLConfig.get().allowCheatsInLANWorld, P2PYACLConfig.get().localServerPort);
    }

}
