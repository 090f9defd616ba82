/*
 * Mixin generates getDrawables to return class_437's drawables list to code that casts a screen to
 * this interface.
 */
package de.talnerel.p2p.mixin.accessors;

import java.util.List;

import net.minecraft.class_4068;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_437.class)
public interface ScreenAccessor {

    @Accessor("drawables") List<class_4068> getDrawables();

}
