/*
 * Adds a button labelled P2P to class_442 at the tail of its init. Clicking it passes a new
 * P2PScreen, built with this screen, to method_1507.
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
        var button = this.method_37063(class_4185.method_46430(class_2561.method_43470("P2P"), self -> class_310.method_1551().method_1507(new P2PScreen(this)))
                .method_46432(22).method_46431());

        // The position comes from the screen's fields. For example, with field_22789 854 and
        // field_22790 480, posY is 480/4+48 = 168, so the button lands at x 427-124-25 = 278 and y
        // 168+72+12 = 252.
        int posY = this.field_22790 / 4 + 48;
        int offset = 25;

        button.method_48229(this.field_22789 / 2 - 124 - offset, posY + 72 + 12);
    }


}
