/*
 * Intercepts key events in class_309 so that the drop key, held together with the Shift or Ctrl
 * modifier chosen in the config, drops items. On a container screen it acts on the hovered slot.
 * With no screen open and enableHotbarDrop on, it acts on the selected hotbar slot. A first press
 * drops one slot and records item, name, slot id and time in the instance fields. A matching
 * second press within 500 ms drops every slot with the same item and name, then clears that
 * record. isToolOrArmor filters every drop, and dropSlot or dropInventorySlot choose between
 * method_2909 sends and a slot click.
 */
package com.example.quickdrop.mixin;

import com.example.quickdrop.QuickDropConfig;

import net.minecraft.class_11908;
import net.minecraft.class_1277;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardHandlerMixin {

    /**
     * Record of the last single drop, shared by the container and hotbar paths: time in
     * milliseconds, item, display-name string and slot id. The values 0, null and -1 mean nothing
     * is recorded, and every bulk drop restores them.
     */
    @Unique
    private long lastDropTime = 0;
    @Unique
    private class_1792 lastDropItem = null;
    @Unique
    private String lastDropItemName = null;
    @Unique
    private int lastDropSlotId = -1;

    /**
     * Runs at the head of method_1466 for each key event. Only GLFW_PRESS is handled, so every
     * other action reaches the original method untouched.
     */
    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void onKeyPress(long windowPointer, int action, class_11908 event, CallbackInfo ci) {
        if (action == GLFW.GLFW_PRESS) {
            class_310 client = class_310.method_1551();

            // Handle Container Screens (Inventory)
            if (client.field_1755 instanceof class_465) {
                class_465<?> containerScreen = (class_465<?>) client.field_1755;

                // The key from event.comp_4795 must equal the key read through KeyMappingAccessor
                // from field_1869. The modifier bits from comp_4797 must also pass
                // hasRequiredModifier.
                class_3675.class_306 pressedKey = class_3675.class_307.field_1668.method_1447(event.comp_4795());
                class_3675.class_306 dropKey = ((KeyMappingAccessor) client.field_1690.field_1869).getKey();

                if (pressedKey.equals(dropKey) && hasRequiredModifier(event.comp_4797())) {
                    // Cancelling before the hovered-slot and isToolOrArmor checks means a matched
                    // press is consumed even when nothing is dropped.
                    ci.cancel();
                    
                    AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) containerScreen;
                    class_1735 hoveredSlot = accessor.getHoveredSlot();

                    if (hoveredSlot != null) {
                        boolean hasStack = hoveredSlot.method_7681();
                        class_1799 stack = hasStack ? hoveredSlot.method_7677() : class_1799.field_8037;

                        // Prevent dropping tools and armor
                        if (hasStack && isToolOrArmor(stack)) {
                            return;
                        }

                        long currentTime = System.currentTimeMillis();

                        // Check for bulk drop if the last drop was recent (within 500ms) and same item
                        if (currentTime - lastDropTime < 500 && lastDropItem != null && lastDropItemName != null) {
                            // A match is either the same item instance and display name in the
                            // hovered slot, or the same slot id as last time; on an empty slot
                            // only the slot-id test can succeed. For example, a drop at t=1000
                            // followed by a press at t=1400 gives 400 < 500 and a bulk drop, while
                            // a press at t=1600 gives 600 and a new single drop.
                            boolean match = false;
                            if (hasStack && stack.method_7909() == lastDropItem && stack.method_7964().getString().equals(lastDropItemName)) {
                                match = true;
                            } else if (hoveredSlot.field_7874 == lastDropSlotId) {
                                // If the item was just dropped, we track it via slot ID
                                match = true;
                            }

                            if (match) {
                                // The bulk drop uses the remembered item and name, not the hovered
                                // stack.
                                bulkDrop(accessor, containerScreen, lastDropItem, lastDropItemName);
                                lastDropTime = 0; // Reset
                                lastDropItem = null;
                                lastDropItemName = null;
                                lastDropSlotId = -1;
                                return;
                            }
                        }

                        // Single drop logic
                        if (hasStack) {
                            // Item and name are read before dropSlot runs, because its method_2909
                            // route sets the slot to field_8037.
                            class_1792 itemToDrop = stack.method_7909();
                            String nameToDrop = stack.method_7964().getString();

                            // The method_2909 route is taken only when method_68878 is true and
                            // the screen is a class_481 or class_490. Every other screen uses
                            // invokeSlotClicked.
                            boolean useCreativeDrop = client.field_1724 != null && client.field_1724.method_68878() && 
                                    (containerScreen instanceof class_481 || containerScreen instanceof class_490);
                            dropSlot(client, accessor, hoveredSlot, useCreativeDrop);
                            
                            lastDropTime = currentTime;
                            lastDropItem = itemToDrop;
                            lastDropItemName = nameToDrop;
                            lastDropSlotId = hoveredSlot.field_7874;
                        }
                    }
                }
            } 
            // Handle Gameplay (Hotbar)
            else if (client.field_1755 == null && client.field_1724 != null && client.field_1761 != null && QuickDropConfig.INSTANCE.enableHotbarDrop) {
                // Unlike the container path, this path cancels only when it actually drops
                // something.
                class_3675.class_306 pressedKey = class_3675.class_307.field_1668.method_1447(event.comp_4795());
                class_3675.class_306 dropKey = ((KeyMappingAccessor) client.field_1690.field_1869).getKey();

                if (pressedKey.equals(dropKey) && hasRequiredModifier(event.comp_4797())) {
                    class_1799 mainHandStack = client.field_1724.method_6047();
                    boolean isHandEmpty = mainHandStack.method_7960();
                    int selectedSlotIndex = ((InventoryAccessor) client.field_1724.method_31548()).getSelected();
                    // Selected index 3 gives slot id 39. That id indexes field_7761 of field_7498
                    // and is what the record stores.
                    int slotId = 36 + selectedSlotIndex;

                    long currentTime = System.currentTimeMillis();

                    // With this flag on, one press drops the selected slot and a second press on
                    // the same slot within 500 ms drops all matches. With it off, a single press
                    // drops all matches and leaves the record alone.
                    if (QuickDropConfig.INSTANCE.hotbarRequireDoubleClick) {
                        // Bulk drop if last drop was from same slot and recent
                        if (currentTime - lastDropTime < 500 && lastDropItem != null && lastDropItemName != null && slotId == lastDropSlotId) {
                            bulkDropFromInventory(client, lastDropItem, lastDropItemName);
                            lastDropTime = 0;
                            lastDropItem = null;
                            lastDropItemName = null;
                            lastDropSlotId = -1;
                            ci.cancel();
                            return;
                        }

                        // Single drop from hotbar
                        if (!isHandEmpty && !isToolOrArmor(mainHandStack)) {
                            ci.cancel();
                            class_1792 currentItem = mainHandStack.method_7909();
                            String currentName = mainHandStack.method_7964().getString();
                            class_1735 slot = client.field_1724.field_7498.field_7761.get(slotId);

                            boolean useCreativeDrop = client.field_1724.method_68878();
                            dropInventorySlot(client, slot, useCreativeDrop);

                            lastDropTime = currentTime;
                            lastDropItem = currentItem;
                            lastDropItemName = currentName;
                            lastDropSlotId = slotId;
                        }
                    } else {
                        // Default behavior: Always drop whole stack from hotbar selection
                        if (!isHandEmpty && !isToolOrArmor(mainHandStack)) {
                            ci.cancel();
                            // Bulk drop everything of this type in the inventory
                            bulkDropFromInventory(client, mainHandStack.method_7909(), mainHandStack.method_7964().getString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans every slot of method_17577's field_7761 and drops each non-empty stack whose item is
     * the same instance as targetItem and whose name string equals targetName, skipping stacks
     * refused by isToolOrArmor. The drop route is decided once for the whole pass.
     */
    @Unique
    private void bulkDrop(AbstractContainerScreenAccessor accessor, class_465<?> containerScreen, class_1792 targetItem, String targetName) {
        if (containerScreen.method_17577() == null) return;

        class_310 client = class_310.method_1551();
        boolean useCreativeDrop = client.field_1724 != null && client.field_1724.method_68878() && 
                (containerScreen instanceof class_481 || containerScreen instanceof class_490);

        for (class_1735 slot : containerScreen.method_17577().field_7761) {
            if (slot.method_7681()) {
                class_1799 stack = slot.method_7677();
                boolean isSameItem = stack.method_7909() == targetItem;
                boolean isSameName = stack.method_7964().getString().equals(targetName);
                
                if (isSameItem && isSameName && !isToolOrArmor(stack)) {
                    dropSlot(client, accessor, slot, useCreativeDrop);
                }
            }
        }
    }

    /**
     * Uses the same filter as bulkDrop, but walks the slots of field_1724.field_7498 and drops
     * through dropInventorySlot, so no screen is needed.
     */
    @Unique
    private void bulkDropFromInventory(class_310 client, class_1792 targetItem, String targetName) {
        if (client.field_1724 == null || client.field_1761 == null) return;

        boolean useCreativeDrop = client.field_1724.method_68878();
        
        for (class_1735 slot : client.field_1724.field_7498.field_7761) {
            if (slot.method_7681()) {
                class_1799 stack = slot.method_7677();
                boolean isSameItem = stack.method_7909() == targetItem;
                boolean isSameName = stack.method_7964().getString().equals(targetName);
                
                if (isSameItem && isSameName && !isToolOrArmor(stack)) {
                    dropInventorySlot(client, slot, useCreativeDrop);
                }
            }
        }
    }

    /**
     * The stack is copied before the slot is set to field_8037, because clearing first would leave
     * nothing to send; the copy then goes to method_2909 with slot id -1. Otherwise the slot id,
     * button 1 and field_7795 go to invokeSlotClicked.
     */
    @Unique
    private static void dropSlot(class_310 client, AbstractContainerScreenAccessor accessor, class_1735 slot, boolean useCreativeDrop) {
        if (useCreativeDrop && client.field_1761 != null) {
            class_1799 stack = slot.method_7677().method_7972();
            slot.method_7673(class_1799.field_8037);
            // A creative palette slot's id is no player slot, so only its copy drops.
            if (!(slot.field_7871 instanceof class_1277)) client.field_1761.method_2909(class_1799.field_8037, slot.field_7874);
            client.field_1761.method_2909(stack, -1);
        } else {
            accessor.invokeSlotClicked(slot, slot.field_7874, 1, class_1713.field_7795);
        }
    }

    /**
     * Works like dropSlot, but always sends the clearing call for slot.field_7874, and its click
     * route goes through method_2906 with field_7763. If field_1761 or field_1724 is null, nothing
     * happens.
     */
    @Unique
    private static void dropInventorySlot(class_310 client, class_1735 slot, boolean useCreativeDrop) {
        if (useCreativeDrop && client.field_1761 != null && client.field_1724 != null) {
            class_1799 stack = slot.method_7677().method_7972();
            slot.method_7673(class_1799.field_8037);
            client.field_1761.method_2909(class_1799.field_8037, slot.field_7874);
            client.field_1761.method_2909(stack, -1);
        } else if (client.field_1761 != null && client.field_1724 != null) {
            client.field_1761.method_2906(client.field_1724.field_7498.field_7763, slot.field_7874, 1, class_1713.field_7795, client.field_1724);
        }
    }

    /**
     * An empty stack is never refused. A method_7914 of 64 with a method_7936 of 0 returns false,
     * so that stack can drop.
     */
    @Unique
    private boolean isToolOrArmor(class_1799 stack) {
        if (stack.method_7960()) return false;
        // Tools and armor are usually not stackable (stack size 1). 
        if (stack.method_7914() <= 1) return true;
        if (stack.method_7936() > 0) return true;
        return false;
    }

    /**
     * Only the one GLFW bit picked by useShift is tested, so a mask holding both Shift and Ctrl
     * (value 3) passes under either setting.
     */
    @Unique
    private static boolean hasRequiredModifier(int modifiers) {
        if (QuickDropConfig.INSTANCE.useShift) {
            return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
        } else {
            return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
        }
    }
}
