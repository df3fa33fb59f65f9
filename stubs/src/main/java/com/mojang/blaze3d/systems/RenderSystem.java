/* Stand-in for Blaze3D's RenderSystem (Minecraft 1.21.4): it keeps the blend state for the draw log. */
package com.mojang.blaze3d.systems;

import java.util.Arrays;

public final class RenderSystem {
    /** GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, GL_ONE, GL_ONE_MINUS_SRC_ALPHA */
    private static final int[] DEFAULT_BLEND = {0x0302, 0x0303, 1, 0x0303};
    private static boolean blend;
    private static int[] blendFunc = DEFAULT_BLEND;

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        blendFunc = DEFAULT_BLEND;
    }

    public static void blendFuncSeparate(int srcColor, int dstColor, int srcAlpha, int dstAlpha) {
        blendFunc = new int[] {srcColor, dstColor, srcAlpha, dstAlpha};
    }

    /** The draw log shows no tint, so nothing is kept. */
    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    /** For the draw log: the blend in force where it is not the default, else nothing. */
    public static String blendLabel() {
        if (!blend || Arrays.equals(blendFunc, DEFAULT_BLEND)) {
            return "";
        }
        return String.format(" blend %04X %04X %04X %04X", blendFunc[0], blendFunc[1], blendFunc[2], blendFunc[3]);
    }
}
