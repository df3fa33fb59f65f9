/* Stand-in for Minecraft 1.21.4's StatusEffectUtil (class_1292): an effect's time left as text. */
package net.minecraft;

public class class_1292 {
    /** m:ss, or h:mm:ss from an hour on; the ticks scaled by the multiplier, at the tick rate. */
    public static class_2561 method_5577(class_1293 effect, float multiplier, float tickRate) {
        int seconds = (int) Math.floor(Math.floor(effect.duration * multiplier) / tickRate);
        int minutes = seconds / 60;
        String text = minutes >= 60
                ? String.format("%d:%02d:%02d", minutes / 60, minutes % 60, seconds % 60)
                : String.format("%d:%02d", minutes, seconds % 60);
        return class_2561.method_43470(text);
    }
}
