/* Stand-in for Minecraft 1.21.4's ClientPlayNetworkHandler (class_634): the player list. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> playerList = new HashMap<>();

    public void add(UUID uuid) {
        playerList.put(uuid, new class_640());
    }

    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }
}
