/*
 * Adds a 22-wide "P2P" button at the end of class_442's init, and clicking it opens a P2PScreen
 * that is given the current screen. After the button is built, it is moved to a position worked
 * out from the screen's field_22789 and field_22790 values.
 */
package de.talnerel.p2p.mixin;

import de.talnerel.p2p.client.screen.P2PScreen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {

    public TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    public void p2p4all$addButton(CallbackInfo ci){
            // method_37063 registers the built button and returns it, and the returned button is
            // what gets repositioned below.
            class_4185 p2pButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("P2P"), button -> {
                        class_310.method_1551().method_1507(new P2PScreen(this));
                    })
                    .method_46432(22)
                    .method_46431());

            int originalY = this.field_22790 / 4 + 48;

            int buttonHorizontalOffset = 25;

            int newButtonX = this.field_22789 / 2 + 104 + buttonHorizontalOffset;

            int newButtonY = originalY + 72 + 12;

            // With field_22789 at 854 and field_22790 at 480, originalY is 168, so the button
            // lands at x 556 and y 252.
            p2pButton.method_48229(newButtonX, newButtonY);
    }
}
