/*
 * Settings screen that edits QuickDropConfig.INSTANCE in place. Three buttons each flip one
 * boolean and rebuild their own label from the new value. A fourth button calls
 * QuickDropConfig.save and then passes the stored parent to field_22787.method_1507. Labels are
 * built from keys, with the shift/ctrl or on/off text inserted as an argument.
 */
package com.example.quickdrop;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class QuickDropConfigScreen extends class_437 {
    private final class_437 parent;

    /**
     * The parent is kept only so it can be handed to field_22787.method_1507 when this screen is
     * left.
     */
    public QuickDropConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.quickdrop.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Each button is 200 wide at x, so it is centred on field_22789 / 2. For example, with
        // field_22789 = 400, x = 100 and buttons span 100 to 300, centred on the same point where
        // method_25394 draws the title. Rows sit 24, 48 and 72 below y, and Done sits at 110.
        int x = this.field_22789 / 2 - 100;
        int y = this.field_22790 / 6;

        // Modifier Key Toggle
        this.method_37063(class_4185.method_46430(getModifierKeyButtonText(), (button) -> {
            // The flag changes at once, but it is only written out when QuickDropConfig.save runs
            // on Done or in method_25419.
            QuickDropConfig.INSTANCE.useShift = !QuickDropConfig.INSTANCE.useShift;
            button.method_25355(getModifierKeyButtonText());
        }).method_46434(x, y + 24, 200, 20).method_46431());

        // Hotbar Drop Toggle
        this.method_37063(class_4185.method_46430(getHotbarButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.enableHotbarDrop = !QuickDropConfig.INSTANCE.enableHotbarDrop;
            button.method_25355(getHotbarButtonText());
        }).method_46434(x, y + 48, 200, 20).method_46431());

        // Hotbar Double-Click Toggle
        this.method_37063(class_4185.method_46430(getHotbarDoubleClickButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = !QuickDropConfig.INSTANCE.hotbarRequireDoubleClick;
            button.method_25355(getHotbarDoubleClickButtonText());
        }).method_46434(x, y + 72, 200, 20).method_46431());

        // Done Button
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), (button) -> {
            QuickDropConfig.save();
            if (this.field_22787 != null) {
                this.field_22787.method_1507(parent);
            }
        }).method_46434(x, y + 110, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 6, 0xFFFFFF);
    }

    /**
     * This route saves as well, so the toggles persist whether the screen is left through Done or
     * through here.
     */
    @Override
    public void method_25419() {
        QuickDropConfig.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /**
     * The shift or ctrl text is passed as the argument of the use_shift key. The two helpers below
     * do the same with on/off text.
     */
    private class_2561 getModifierKeyButtonText() {
        class_2561 keyNameComp = class_2561.method_43471(QuickDropConfig.INSTANCE.useShift ? "option.quickdrop.key.shift" : "option.quickdrop.key.ctrl");
        return class_2561.method_43469("option.quickdrop.use_shift", keyNameComp);
    }

    private class_2561 getHotbarButtonText() {
        class_2561 stateComp = class_2561.method_43471(QuickDropConfig.INSTANCE.enableHotbarDrop ? "option.quickdrop.state.on" : "option.quickdrop.state.off");
        return class_2561.method_43469("option.quickdrop.enable_hotbar_drop", stateComp);
    }

    private class_2561 getHotbarDoubleClickButtonText() {
        class_2561 stateComp = class_2561.method_43471(QuickDropConfig.INSTANCE.hotbarRequireDoubleClick ? "option.quickdrop.state.on" : "option.quickdrop.state.off");
        return class_2561.method_43469("option.quickdrop.hotbar_double_click", stateComp);
    }
}
