/* Stand-in for Minecraft 1.21.4's StatusEffects (class_1294): the vanilla effects, registered by id. */
package net.minecraft;

/**
 * Each effect here holds only its translation key, while the game's status effects also carry a
 * category, a colour and attribute modifiers.
 */
public class class_1294 {
    public static final class_2370<class_1291> REGISTRY = new class_2370<>(class_7924.field_41208);
    /** The registries an entity reaches: here, the status effects. */
    @SuppressWarnings("unchecked")
    public static final class_5455 REGISTRIES = new class_5455() {
        @Override
        public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            if (!key.equals(class_7924.field_41208)) {
                throw new IllegalStateException("Missing registry: " + key);
            }
            return (class_2378<E>) (class_2378<?>) REGISTRY;
        }
    };

    static {
        for (String id : new String[] {"speed", "slowness", "haste", "mining_fatigue", "strength", "instant_health",
                "instant_damage", "jump_boost", "nausea", "regeneration", "resistance", "fire_resistance",
                "water_breathing", "invisibility", "blindness", "night_vision", "hunger", "weakness", "poison",
                "wither", "health_boost", "absorption", "saturation", "glowing", "levitation", "luck", "unluck",
                "slow_falling", "conduit_power", "dolphins_grace", "bad_omen", "hero_of_the_village", "darkness",
                "trial_omen", "raid_omen", "wind_charged", "weaving", "oozing", "infested"}) {
            REGISTRY.register(class_2960.method_60656(id), new class_1291("effect.minecraft." + id));
        }
    }
}
