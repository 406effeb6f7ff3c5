package com.example.quickdrop.mixin;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_304.class)
public interface KeyMappingAccessor {
    /**
     * Exposes field_1655, the key currently bound to the key mapping.
     */
    @Accessor("field_1655")
    class_3675.class_306 getKey();
}
