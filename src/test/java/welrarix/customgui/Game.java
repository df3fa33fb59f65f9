package welrarix.customgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Starts the mod in the stand-in game through the launcher, as the README's start command does,
 * with a game directory of its own under target/, and reads what the game prints.
 */
final class Game {
    private final Path dir;

    Game(String name) {
        dir = Paths.get(name).toAbsolutePath();
        try {
            if (Files.exists(dir)) {
                try (Stream<Path> files = Files.walk(dir)) {
                    files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
            }
            Files.createDirectories(dir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes config/customgui.json before the start; ' stands for ". */
    Game config(String json) throws IOException {
        Files.writeString(dir.resolve("config/customgui.json"), json.replace('\'', '"'));
        return this;
    }

    /** Runs the commands, one a line, and returns all the game printed. */
    String run(String... commands) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.KnotClient",
                "--gameDir", dir.toString()).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        assertFalse(out.contains("error: "), out);
        return out;
    }

    JsonObject savedConfig() throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("config/customgui.json"))).getAsJsonObject();
    }

    /** The draw log of frame n (0 the first, -1 the last). */
    static String frame(String out, int n) {
        String[] frames = out.split("--- frame\n", -1);
        return frames[n >= 0 ? n + 1 : frames.length + n];
    }

    /** Each line stands, whole, in the frame. */
    static void assertDrawn(String frame, String... lines) {
        for (String line : lines) {
            assertTrue(("\n" + frame).contains("\n" + line + "\n"), "no \"" + line + "\" in\n" + frame);
        }
    }

    /** No line of the frame holds any of the fragments. */
    static void assertNotDrawn(String frame, String... fragments) {
        Arrays.stream(frame.split("\n")).forEach(line -> Arrays.stream(fragments)
                .forEach(fragment -> assertFalse(line.contains(fragment), "\"" + line + "\" in\n" + frame)));
    }

    /** The index of the line, whole, in the frame. */
    static int lineOf(String frame, String line) {
        assertDrawn(frame, line);
        return Arrays.asList(frame.split("\n")).indexOf(line);
    }
}
