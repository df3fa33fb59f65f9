/* Stand-in for Minecraft 1.21.4's InputUtil (class_3675): only its key types. */
package net.minecraft;

public class class_3675 {
    /* InputUtil.Type: KEYSYM, SCANCODE, MOUSE */
    public enum class_307 { field_1668, field_1671, field_1672 }
}
