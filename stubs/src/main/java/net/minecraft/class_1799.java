package net.minecraft;

/** Stand-in for the game's item stack: an item, a count and a custom name, if any. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0, null);
    private final class_1792 item;
    int count;
    private final String name;

    class_1799(class_1792 item, int count, String name) {
        this.item = item;
        this.count = count;
        this.name = name;
    }

    public class_1792 method_7909() { return item; }

    /**
     * Without a custom name this gives the bare item id, not the game's translated item name.
     */
    public class_2561 method_7964() { return class_2561.literal(name != null ? name : item.id()); }

    public class_1799 method_7972() { return new class_1799(item, count, name); }

    public boolean method_7960() { return item == null || count <= 0; }

    public int method_7914() { return item.maxCount(); }

    public int method_7936() { return item.maxDamage(); }

    @Override
    public String toString() { return count + " " + method_7964().getString(); }
}
