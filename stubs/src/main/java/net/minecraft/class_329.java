/* Stand-in for Minecraft 1.21.4's InGameHud (class_329): crosshair, effect icons, then Fabric's HUD callback. */
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private final class_310 field_2035;

    public class_329(class_310 client) {
        this.field_2035 = client;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        method_1736(context, tickCounter);
        method_1765(context, tickCounter);
        // Fabric API hooks this call into the HUD's render.
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    private void method_1736(class_332 context, class_9779 tickCounter) {
        class_1041 window = field_2035.method_22683();
        context.drawGuiSprite(class_2960.method_60656("hud/crosshair"),
                (window.method_4486() - 15) / 2, (window.method_4502() - 15) / 2, 15, 15);
    }

    /**
     * Every effect goes in one row with no frame, while the game draws a background frame, drops
     * harmful effects 26 pixels lower and skips hidden icons.
     */
    private void method_1765(class_332 context, class_9779 tickCounter) {
        int x = field_2035.method_22683().method_4486();
        for (class_1293 effect : field_2035.field_1724.method_6026()) {
            x -= 25;
            class_1058 sprite = field_2035.method_18505().method_18663(effect.method_5579());
            context.method_52709(class_1921::method_62277, sprite, x + 3, 4, 18, 18);
        }
    }
}
