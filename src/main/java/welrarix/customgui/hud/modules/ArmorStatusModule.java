/*
 * Draws the four armor slots, optionally followed by the mainhand and offhand stacks, as a column
 * or row of item icons. Each icon gets durability or stack-count text beside it or below it.
 * render gathers the live stacks and skips any for which method_7960 is true, while renderDummy
 * supplies a fixed sample list. Both hand off to renderItems, which computes the layout, draws an
 * optional translucent background and reports the box size through setDimensions. Every setting is
 * read again on each frame, so changes show at once.
 */
package welrarix.customgui.hud.modules;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import welrarix.customgui.hud.HudModule;
import welrarix.customgui.hud.setting.BooleanSetting;
import welrarix.customgui.hud.setting.DoubleSetting;
import welrarix.customgui.hud.setting.ModeSetting;
import welrarix.customgui.utils.CustomFont;

@Environment(EnvType.CLIENT)
public class ArmorStatusModule extends HudModule {
    /**
     * renderItems compares the mode string against "Vertical", and any other value gets the
     * horizontal layout.
     */
    private final ModeSetting orientation = new ModeSetting("Orientation", "Vertical", "Vertical", "Horizontal");
    private final BooleanSetting showMainhand = new BooleanSetting("Show Mainhand", true);
    private final BooleanSetting showOffhand = new BooleanSetting("Show Offhand", false);
    private final BooleanSetting showDurability = new BooleanSetting("Show Durability", true);
    private final BooleanSetting backgroundSetting = new BooleanSetting("Background", true);
    /**
     * Ranges from 0 to 255 in steps of 1. renderItems truncates it to an int and uses it as the
     * background's alpha byte.
     */
    private final DoubleSetting opacitySetting = new DoubleSetting("Background Opacity", 128.0, 0.0, 255.0, 1.0);

    public ArmorStatusModule() {
        super("Armor Status", 10, 200);
        addSetting(orientation);
        addSetting(showMainhand);
        addSetting(showOffhand);
        addSetting(showDurability);
        addSetting(backgroundSetting);
        addSetting(opacitySetting);
    }

    @Override
    public class_2960 getIcon() {
        return CustomFont.ARMOR_STATUS_ICON;
    }

    @Override
    public void render(class_332 context, float tickDelta) {
        class_310 mc = class_310.method_1551();
        // Until field_1724 is non-null, nothing is drawn and the last reported dimensions stay as
        // they were.
        if (mc.field_1724 == null) return;

        List<class_1799> itemsToRender = new ArrayList<>();
        
        // Armor is stored 0=Boots to 3=Helmet. Add it to render array in reverse for standard 4-slot vertical arrangement
        for (int i = 3; i >= 0; i--) {
            class_1799 stack = mc.field_1724.method_31548().field_7548.get(i);
            if (!stack.method_7960()) {
                itemsToRender.add(stack);
            }
        }
        
        // Add mainhand item
        if (showMainhand.value) {
            class_1799 mainhand = mc.field_1724.method_6047();
            if (!mainhand.method_7960()) {
                itemsToRender.add(mainhand);
            }
        }
        
        // Add offhand item
        if (showOffhand.value) {
            class_1799 offhand = mc.field_1724.method_6079();
            if (!offhand.method_7960()) {
                itemsToRender.add(offhand);
            }
        }

        // With every collected slot skipped, the module reports a zero-size box instead of keeping
        // the size from an earlier frame.
        if (itemsToRender.isEmpty()) {
            setDimensions(0, 0);
            return;
        }

        renderItems(context, itemsToRender);
    }
    
    @Override
    public void renderDummy(class_332 context, float tickDelta) {
        // Fixed sample stacks let the layout be previewed without reading field_1724. The four
        // base entries are always present, so renderItems never gets an empty list from here.
        List<class_1799> items = new ArrayList<>();
        items.add(new class_1799(class_1802.field_22027));
        items.add(new class_1799(class_1802.field_22028));
        items.add(new class_1799(class_1802.field_22029));
        items.add(new class_1799(class_1802.field_22030));
        
        if (showMainhand.value) items.add(new class_1799(class_1802.field_22022));
        if (showOffhand.value) items.add(new class_1799(class_1802.field_8288));
        
        renderItems(context, items);
    }

    private void renderItems(class_332 context, List<class_1799> items) {
        if (items.isEmpty()) return;
        class_310 mc = class_310.method_1551();
        
        // This push is matched by the pop at the end. Every draw between them uses local
        // coordinates from 0,0, offset by x and y and multiplied by scale.
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0f);
        context.method_51448().method_22905(scale, scale, 1.0f);
        
        boolean isVertical = orientation.getMode().equals("Vertical");
        int slotSize = 16;
        int gap = isVertical ? 4 : 12; // extra padding for durability in horizontal
        // Holds the widest durability string among the items. The vertical layout is widened by
        // this amount so the text beside each icon fits inside the background.
        int maxDurWidth = 0;
        
        if (showDurability.value) {
            for (class_1799 is : items) {
                if (is.method_7963()) {
                    String dur = String.valueOf(is.method_7936() - is.method_7919());
                    maxDurWidth = Math.max(maxDurWidth, mc.field_1772.method_1727(dur));
                }
            }
        }

        // Vertical with 4 items and a widest durability text of 20 px gives width 16 + 20 + 4 = 40
        // and height 4 * 20 - 4 = 76. Horizontal with 4 items gives width 4 * 28 - 12 = 100, with
        // the trailing gap removed. Its height is 16, plus the font line height plus 2 when
        // durability is shown.
        int totalWidth = isVertical ? (slotSize + (showDurability.value && maxDurWidth > 0 ? (maxDurWidth + 4) : 0)) : (items.size() * (slotSize + gap) - gap);
        int totalHeight = isVertical ? (items.size() * (slotSize + 4) - 4) : (slotSize + (showDurability.value ? mc.field_1772.field_2000 + 2 : 0));

        if (backgroundSetting.value) {
            int alpha = (int) opacitySetting.getValue();
            // alpha << 24 puts the opacity in the top byte with zero RGB, so opacity 128 gives
            // 0x80000000, a half-transparent black. The rectangle reaches 2 px past the content on
            // every side.
            context.method_25294(-2, -2, totalWidth + 2, totalHeight + 2, alpha << 24);
        }

        for (int i = 0; i < items.size(); i++) {
            class_1799 is = items.get(i);
            
            // Each item steps by slotSize + gap: 20 px vertically and 28 px horizontally, matching
            // the totals above.
            int ix = isVertical ? 0 : i * (slotSize + gap);
            int iy = isVertical ? i * (slotSize + gap) : 0;
            
            context.method_51427(is, ix, iy);
            
            // Durability text takes precedence. The stack count appears only on items that show no
            // durability and whose method_7947 is above 1.
            if (showDurability.value && is.method_7963()) {
                String dur = String.valueOf(is.method_7936() - is.method_7919());
                
                int textX, textY;
                if (isVertical) {
                    textX = ix + slotSize + 2;
                    textY = iy + (slotSize - mc.field_1772.field_2000) / 2 + 1;
                } else {
                    // Centres the text under the icon. A string wider than 16 px gives a negative
                    // offset and overhangs to the left.
                    textX = ix + (slotSize - mc.field_1772.method_1727(dur)) / 2;
                    textY = iy + slotSize + 1;
                }
                context.method_51433(mc.field_1772, dur, textX, textY, 0xFFFFFFFF, true);
            } else if (is.method_7947() > 1) {
                String count = String.valueOf(is.method_7947());
                
                int textX, textY;
                if (isVertical) {
                    textX = ix + slotSize + 2;
                    textY = iy + (slotSize - mc.field_1772.field_2000) / 2 + 1;
                } else {
                    textX = ix + (slotSize - mc.field_1772.method_1727(count)) / 2;
                    textY = iy + slotSize + 1;
                }
                context.method_51433(mc.field_1772, count, textX, textY, 0xFFFFFFFF, true);
            }
        }
        
        // Adds the 2 px background margin on both sides, then scales. For example, width 40 at
        // scale 1.5 reports (40 + 4) * 1.5 = 66, and the cast truncates.
        setDimensions((int)((totalWidth + 4) * scale), (int)((totalHeight + 4) * scale));
        context.method_51448().method_22909();
    }
}
