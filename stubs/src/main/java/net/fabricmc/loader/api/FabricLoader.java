/* Stand-in for Fabric Loader's FabricLoader: the game and config directories. */
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Instance.LOADER;
    }

    Path getGameDir();

    /** GAMEDIR/config, made when it is not there yet. */
    default Path getConfigDir() {
        try {
            return Files.createDirectories(getGameDir().resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    final class Instance {
        /** The working directory, unless the game is started with --gameDir. */
        public static Path gameDir = Paths.get("").toAbsolutePath();
        private static final FabricLoader LOADER = () -> gameDir;
    }
}
