/* Stand-in for Minecraft 1.21.4's Entity (class_1297): position, rotation, sprinting and sneaking. */
package net.minecraft;

import java.util.UUID;

public class class_1297 implements class_5568 {
    private final UUID uuid = UUID.randomUUID();
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public boolean sprinting;
    public boolean sneaking;

    @Override
    public UUID method_5667() {
        return uuid;
    }

    @Override
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * This always returns a fixed manager that holds only status effects, whereas the game's
     * entity passes on its world's registries.
     */
    public class_5455 method_56673() {
        return class_1294.REGISTRIES;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public boolean method_5715() {
        return sneaking;
    }
}
