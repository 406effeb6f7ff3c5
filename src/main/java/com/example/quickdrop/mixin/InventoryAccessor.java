/*
 * Mixin accessor exposing class_1661's field_7545 as getSelected, read by KeyboardHandlerMixin for
 * hotbar drops.
 */
package com.example.quickdrop.mixin;

import net.minecraft.class_1661;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1661.class)
public interface InventoryAccessor {
    @Accessor("field_7545")
    int getSelected();
}
