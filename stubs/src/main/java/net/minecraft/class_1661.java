/* Stand-in for Minecraft 1.21.4's PlayerInventory (class_1661): armour, 0 feet to 3 head. */
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
}
