/* Stand-in for Minecraft 1.21.4's RegistryKeys (class_7924). */
package net.minecraft;

/**
 * Only two keys, where the game's class defines many.
 */
public class class_7924 {
    public static final class_5321<class_2378<class_1291>> field_41208 = class_5321.method_29180(class_2960.method_60656("mob_effect"));
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.method_29180(class_2960.method_60656("worldgen/biome"));
}
