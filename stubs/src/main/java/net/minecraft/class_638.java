/* Stand-in for Minecraft 1.21.4's ClientWorld (class_638): one biome wherever the player is. */
package net.minecraft;

public class class_638 extends class_1937 {
    private class_6880<class_1959> biome;

    public class_638() {
        setBiome("plains");
    }

    public void setBiome(String id) {
        biome = new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(id)), new class_1959());
    }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biome;
    }
}
