/* Stand-in for Minecraft 1.21.4's LivingEntity (class_1309): status effects and held items. */
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    public class_1799 mainHand = class_1799.field_8037;
    public class_1799 offHand = class_1799.field_8037;

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    public void addEffect(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
    }

    /** One tick: every effect runs down, and one that has run out ends. */
    public void tickEffects() {
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }
}
