/* Stand-in for Minecraft 1.21.4's ItemStack (class_1799): an item, its count and damage. */
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);
    private final class_1792 item;
    public int count = 1;
    public int damage;

    public class_1799(class_1935 item) {
        this.item = item.method_8389();
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    /**
     * Only max damage counts here; the game also excludes unbreakable stacks.
     */
    public boolean method_7963() {
        return item.maxDamage > 0;
    }

    public int method_7919() {
        return damage;
    }

    public int method_7936() {
        return item.maxDamage;
    }

    public int method_7947() {
        return count;
    }
}
