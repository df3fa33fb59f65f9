/*
 * Hooks two rendering methods of class_329 for HUD modules looked up in HudManager.INSTANCE. At
 * the start of method_1765 it cancels the whole method when EffectStatusModule is enabled and its
 * hideDefaultSetting is on. At the end of method_1736 it has CrosshairIndicatorModule draw an
 * indicator at the screen centre when that module's settings allow it. field_2035 is the shadowed
 * class_310 reference, read for the target and the window size.
 */
package welrarix.customgui.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import welrarix.customgui.hud.HudManager;
import welrarix.customgui.hud.modules.CrosshairIndicatorModule;
import welrarix.customgui.hud.modules.EffectStatusModule;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class MixinGui {

    @Shadow @Final private class_310 field_2035;

    @Inject(method = "method_1765", at = @At("HEAD"), cancellable = true)
    private void onRenderEffects(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        EffectStatusModule module = HudManager.INSTANCE.getModule(EffectStatusModule.class);
        if (module != null && module.enabled && module.hideDefaultSetting.value) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1736", at = @At("TAIL"))
    private void onRenderCrosshair(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        CrosshairIndicatorModule module = HudManager.INSTANCE.getModule(CrosshairIndicatorModule.class);

        if (module != null && module.enabled) {
            boolean shouldRender = false;
            // With always-show on, the target test is skipped. Otherwise the target is cast to
            // class_3966 only when its method_17783() is field_1331, and its entity must match the
            // players or mobs setting.
            if (module.alwaysShowSetting.value) {
                shouldRender = true;
            } else {
                class_239 target = this.field_2035.field_1765;
                if (target != null && target.method_17783() == class_239.class_240.field_1331) {
                    class_1297 entity = ((class_3966) target).method_17782();
                    boolean isPlayer = entity instanceof class_1657;
                    // Any non-null entity that is not a class_1657 counts as a mob here.
                    boolean isMob = !isPlayer && entity != null;

                    if((isPlayer && module.playersSetting.value) || (isMob && module.mobsSetting.value)) {
                        shouldRender = true;
                    }
                }
            }

            if (shouldRender) {
                int width = this.field_2035.method_22683().method_4486();
                int height = this.field_2035.method_22683().method_4502();
                int barWidth = 15;
                // This is an integer centre for the 15-pixel bar: width 427 gives (427 - 15) / 2 +
                // 7 = 213, and width 428 also gives 213.
                int centerX = (width - barWidth) / 2 + (barWidth / 2);
                int centerY = (height - barWidth) / 2 + (barWidth / 2);
                module.renderIndicator(guiGraphics, centerX, centerY, module.colorSetting.getColor());
            }
        }
    }
}
