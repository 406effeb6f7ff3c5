package net.minecraft;

/** Stand-in for the game's interaction manager: THROW clicks and creative stacks (slot -1 drops). */
public class class_636 {
    /**
     * Treats every click as a throw on the player's slots, skipping the game's sync id check.
     */
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_746 player) {
        class_1735 slot = player.field_7498.field_7761.get(slotId);
        class_1799 thrown = slot.method_7677().method_7972();
        thrown.count = button == 1 ? thrown.count : Math.min(1, thrown.count);
        slot.method_7677().count -= thrown.count;
        if (!slot.method_7681()) slot.method_7673(class_1799.field_8037);
        land("thrown", thrown);
    }

    public void method_2909(class_1799 stack, int slotId) {
        if (slotId == -1) land("creative drop", stack);
        else class_310.method_1551().field_1724.field_7498.field_7761.get(slotId).method_7673(stack);
    }

    private static void land(String how, class_1799 stack) {
        if (!stack.method_7960()) System.out.println(how + ": " + stack);
    }
}
