/*
 * Stand-in for Minecraft 1.21.4's client main class: it makes the client, runs the mods' "main"
 * then "client" entrypoints, prints the key bindings they registered, then takes one command a
 * line from standard input (see shared/STANDIN.md) and prints the draw log of each frame.
 */
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_239;
import net.minecraft.class_2477;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_3966;
import net.minecraft.class_5321;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7924;

public class Main {
    public static void main(String[] args) throws Exception {
        int width = 854;
        int height = 480;
        // Reads only --gameDir, --width and --height as name and value pairs and skips everything
        // else, where the real client parses many more options; an unpaired last argument is
        // ignored.
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> FabricLoader.Instance.gameDir = Paths.get(args[i + 1]).toAbsolutePath();
                case "--width" -> width = Integer.parseInt(args[i + 1]);
                case "--height" -> height = Integer.parseInt(args[i + 1]);
                default -> { }
            }
        }
        class_310 client = new class_310(width, height);
        List<JsonObject> mods = KnotClient.mods();
        class_2477.load("minecraft");
        for (JsonObject mod : mods) {
            class_2477.load(mod.get("id").getAsString());
        }
        // Runs the entrypoints itself, every main one before any client one, where in the real
        // game the Fabric loader invokes them.
        for (String kind : new String[] {"main", "client"}) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) {
                    continue;
                }
                for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                    String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    // Each entry is taken as a class name and built with its no-argument
                    // constructor, and any adapter is ignored, while real Fabric also accepts
                    // Class::member references and language adapters.
                    Object instance = Class.forName(name, true, Main.class.getClassLoader()).getDeclaredConstructor().newInstance();
                    if (kind.equals("main")) {
                        ((ModInitializer) instance).onInitialize();
                    } else {
                        ((ClientModInitializer) instance).onInitializeClient();
                    }
                }
            }
        }
        for (class_304 binding : KeyBindingHelper.REGISTERED) {
            System.out.println("keybinding " + binding.translationKey + " \"" + class_2477.get(binding.translationKey) + "\" key "
                    + binding.key + " " + binding.category + " \"" + class_2477.get(binding.category) + "\"");
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            try {
                run(client, line.trim());
            } catch (CommandError e) {
                System.out.println("error: " + e.getMessage() + ": " + line.trim());
            }
            System.out.flush();
        }
    }

    private static void run(class_310 client, String line) {
        String[] p = line.split("\\s+");
        class_746 player = client.field_1724;
        class_364 screen = client.field_1755;
        switch (p[0]) {
            case "frame" -> {
                System.out.println("--- frame");
                client.render(System.out);
            }
            case "tick" -> {
                for (int i = p.length > 1 ? integer(p, 1) : 1; i > 0; i--) {
                    client.tick();
                }
            }
            case "key" -> {
                int code = integer(p, 1);
                if (screen != null) {
                    screen.method_25404(code, 0, 0);
                } else {
                    class_304.press(String.valueOf(code));
                }
            }
            case "down" -> {
                // The game counts a press as the key goes down, as well as holding it.
                String key = key(p);
                // With a screen open, a key going down is only recorded and the screen gets no key
                // event, unlike the game, which passes presses to the open screen.
                if (client.held.add(key) && screen == null) {
                    class_304.press(key);
                }
            }
            case "up" -> client.held.remove(key(p));
            case "click", "release", "drag", "scroll" -> {
                double x = number(p, 1);
                double y = number(p, 2);
                client.mouseX = (int) x;
                client.mouseY = (int) y;
                if (screen == null) {
                    return;
                }
                switch (p[0]) {
                    case "click" -> screen.method_25402(x, y, integer(p, 3));
                    case "release" -> screen.method_25406(x, y, integer(p, 3));
                    case "drag" -> screen.method_25403(x, y, integer(p, 3), number(p, 4), number(p, 5));
                    default -> screen.method_25401(x, y, 0, number(p, 3));
                }
            }
            case "type" -> {
                for (char c : line.substring(Math.min(line.length(), 5)).toCharArray()) {
                    if (screen != null) {
                        screen.method_25400(c, 0);
                    }
                }
            }
            case "player" -> {
                player.x = number(p, 1);
                player.y = number(p, 2);
                player.z = number(p, 3);
                player.yaw = (float) number(p, 4);
                player.pitch = (float) number(p, 5);
            }
            case "effect" -> {
                var effect = class_1294.REGISTRY.method_46746(class_5321.method_29179(class_7924.field_41208, id(p, 1)))
                        .orElseThrow(() -> new CommandError("unknown effect"));
                player.addEffect(new class_1293(effect, integer(p, 3) * 20, integer(p, 2)));
            }
            case "item" -> {
                class_1799 stack = class_1799.field_8037;
                if (!arg(p, 2).equals("none")) {
                    class_1792 item = class_1802.byId(id(p, 2).method_12832());
                    if (item == null) {
                        throw new CommandError("unknown item");
                    }
                    stack = new class_1799(item);
                    stack.damage = p.length > 3 ? integer(p, 3) : 0;
                }
                switch (arg(p, 1)) {
                    case "head" -> player.method_31548().field_7548.set(3, stack);
                    case "chest" -> player.method_31548().field_7548.set(2, stack);
                    case "legs" -> player.method_31548().field_7548.set(1, stack);
                    case "feet" -> player.method_31548().field_7548.set(0, stack);
                    case "mainhand" -> player.mainHand = stack;
                    case "offhand" -> player.offHand = stack;
                    default -> throw new CommandError("unknown slot");
                }
            }
            case "target" -> client.field_1765 = switch (arg(p, 1)) {
                case "player" -> new class_3966(new class_742());
                case "mob" -> new class_3966(new class_1308());
                case "none" -> new class_239(class_239.class_240.field_1333);
                default -> throw new CommandError("unknown target");
            };
            case "sprint", "sneak" -> {
                String state = arg(p, 1);
                if (!List.of("held", "toggled", "off").contains(state)) {
                    throw new CommandError("expected held, toggled or off");
                }
                boolean on = !state.equals("off");
                boolean toggled = state.equals("toggled");
                if (p[0].equals("sprint")) {
                    player.sprinting = on;
                    client.field_1690.method_42450().method_41748(toggled);
                } else {
                    player.sneaking = on;
                    client.field_1690.method_42449().method_41748(toggled);
                }
            }
            case "ping" -> client.method_1562().method_2871(player.method_5667()).latency = integer(p, 1);
            case "biome" -> client.field_1687.setBiome(id(p, 1).method_12832());
            default -> throw new CommandError("unknown command");
        }
    }

    private static String arg(String[] p, int i) {
        if (i >= p.length) {
            throw new CommandError("missing argument");
        }
        return p[i];
    }

    private static double number(String[] p, int i) {
        try {
            return Double.parseDouble(arg(p, i));
        } catch (NumberFormatException e) {
            throw new CommandError("not a number");
        }
    }

    private static int integer(String[] p, int i) {
        try {
            return Integer.parseInt(arg(p, i));
        } catch (NumberFormatException e) {
            throw new CommandError("not a whole number");
        }
    }

    /** A GLFW key code, or mouse0, mouse1. */
    private static String key(String[] p) {
        String key = arg(p, 1);
        if (!key.matches("mouse[01]|\\d+")) {
            throw new CommandError("not a key");
        }
        return key;
    }

    private static class_2960 id(String[] p, int i) {
        String id = arg(p, i);
        return class_2960.method_60656(id.startsWith("minecraft:") ? id.substring(10) : id);
    }

    private static final class CommandError extends RuntimeException {
        CommandError(String message) {
            super(message);
        }
    }
}
