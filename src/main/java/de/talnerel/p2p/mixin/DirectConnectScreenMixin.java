/*
 * Once class_420's init has finished, fills its shadowed class_342 field with a fixed loopback
 * address and port.
 */
package de.talnerel.p2p.mixin;

import net.minecraft.class_342;
import net.minecraft.class_420;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_420.class)
public class DirectConnectScreenMixin {

    @Shadow private class_342 field_2463;

    @Inject(method = "init", at = @At("TAIL"))
    public void p2p4all$changeToP2PIP(CallbackInfo ci){
        // Because this runs at TAIL, it overwrites any text that init itself put in the field.
        field_2463.method_1852("127.0.0.1:39332");
    }

}
