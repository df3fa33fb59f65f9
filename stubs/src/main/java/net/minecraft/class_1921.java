/* Stand-in for Minecraft 1.21.4's RenderLayer (class_1921): the layer a GUI texture is drawn in. */
package net.minecraft;

public class class_1921 {
    private class_1921() {
    }

    public static class_1921 method_62277(class_2960 texture) {
        return new class_1921();
    }
}
