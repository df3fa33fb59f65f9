/* Stand-in for Minecraft 1.21.4's MinecraftClient (class_310): the client's state, ticks and frames. */
package net.minecraft;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_239 field_1765 = new class_239(class_239.class_240.field_1333);
    public class_437 field_1755;
    public class_638 field_1687 = new class_638();
    public class_746 field_1724 = new class_746();
    private final class_1041 window;
    private final class_329 hud = new class_329(this);
    private final class_634 networkHandler = new class_634();
    private final class_4074 spriteManager = new class_4074();
    private final Deque<Long> frameTimes = new ArrayDeque<>();
    /** Keys and mouse buttons held in the world. */
    public final Set<String> held = new HashSet<>();
    public int mouseX;
    public int mouseY;

    public class_310(int width, int height) {
        window = new class_1041(width, height);
        networkHandler.add(field_1724.method_5667());
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_4074 method_18505() {
        return spriteManager;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** Frames drawn in the last second. */
    public int method_47599() {
        return frameTimes.size();
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /** One client tick: key bindings take the held state, effects run down, then END_CLIENT_TICK. */
    public void tick() {
        class_304.updateAll(held);
        field_1724.tickEffects();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the HUD, then the open screen, drawn to the draw log. */
    public void render(PrintStream log) {
        long now = System.currentTimeMillis();
        frameTimes.addLast(now);
        while (now - frameTimes.peekFirst() >= 1000) {
            frameTimes.removeFirst();
        }
        class_332 context = new class_332(log);
        class_9779 tickCounter = new class_9779() { };
        hud.method_1753(context, tickCounter);
        if (field_1755 != null) {
            field_1755.method_25394(context, mouseX, mouseY, 0.0f);
        }
    }
}
