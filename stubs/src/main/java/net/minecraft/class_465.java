package net.minecraft;

/** Stand-in for the game's container screen: its handler, the hovered slot and slot clicks. */
public abstract class class_465<T extends class_1703> extends class_437 {
    private final T handler;
    protected class_1735 field_2787;

    protected class_465(T handler, String title) {
        super(class_2561.literal(title));
        this.handler = handler;
    }

    public T method_17577() { return handler; }

    /**
     * The slot argument is ignored; the game takes the id from a non-null slot.
     */
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 action) {
        field_22787.field_1761.method_2906(handler.field_7763, slotId, button, action, field_22787.field_1724);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { context.method_27534(field_22793, field_22785, 0, 0, -1); }
}
