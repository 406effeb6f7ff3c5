package com.example.quickdrop.mixin;

import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_465.class)
public interface AbstractContainerScreenAccessor {
    /**
     * Exposes field_2787, the slot under the mouse.
     */
    @Accessor("field_2787")
    class_1735 getHoveredSlot();

    /**
     * Calls method_2383, the screen's own slot click.
     */
    @Invoker("method_2383")
    void invokeSlotClicked(class_1735 slot, int slotId, int button, class_1713 actionType);
}
