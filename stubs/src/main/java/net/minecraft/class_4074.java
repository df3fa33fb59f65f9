/* Stand-in for Minecraft 1.21.4's StatusEffectSpriteManager (class_4074): each effect's icon sprite. */
package net.minecraft;

public class class_4074 {
    private static final class_2960 ATLAS = class_2960.method_60656("textures/atlas/mob_effects.png");

    public class_1058 method_18663(class_6880<class_1291> effect) {
        class_2960 id = effect.method_40230().orElseThrow().method_29177();
        return new class_1058(ATLAS, class_2960.method_60655(id.method_12836(), "mob_effect/" + id.method_12832()));
    }
}
