/*
 * Edits the square on/off pixel grid held in a GridSetting, drawn at 16 screen pixels per cell. A
 * small preview beside it shows the grid at one screen pixel per cell. Clicking a cell flips it,
 * and dragging paints with the left button or erases with the others. paintPixel writes each
 * change to the cell and to its mirror cells, depending on the two mirror flags. The grid origin
 * is worked out in the same way in the render, click and drag methods, and each button's hit box
 * repeats its drawn geometry. Moving anything means changing every copy. SAVE writes the config
 * and returns to the parent screen.
 */
package welrarix.customgui.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import welrarix.customgui.hud.ConfigManager;
import welrarix.customgui.hud.setting.GridSetting;
import welrarix.customgui.utils.CustomFont;
import welrarix.customgui.utils.RenderUtils;

@Environment(EnvType.CLIENT)
public class CrosshairEditorScreen extends class_437 {
    private final class_437 parent;
    private final GridSetting setting;

    /**
     * Sets the on-screen size of one cell. It is used for drawing, for hit tests and for turning
     * mouse positions into cell indices.
     */
    private final int cellSize = 16; // Size of each pixel in the GUI
    /**
     * Both mirror flags start on, so a new editor paints with four-way symmetry until they are
     * toggled.
     */
    private boolean mirrorX = true;
    private boolean mirrorY = true;

    public CrosshairEditorScreen(class_437 parent, GridSetting setting) {
        super(class_2561.method_43470("Crosshair Editor"));
        this.parent = parent;
        this.setting = setting;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Covers the whole screen with translucent black instead of the usual background.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xBB000000);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int gridTotalSize = setting.size * cellSize;
        int startX = this.field_22789 / 2 - gridTotalSize / 2;
        // Centres the grid, then lifts it 20 px to leave room for the controls below. For example,
        // size 15 gives a 240 px grid, so on a 480 px wide screen startX is 240 - 120 = 120.
        int startY = this.field_22790 / 2 - gridTotalSize / 2 - 20;

        // Header
        class_2561 titleComp = class_2561.method_43470("CROSSHAIR DESIGNER").method_27694(s -> s.method_27704(CustomFont.PRODUCT_SANS).method_10982(true));
        context.method_51439(this.field_22793, titleComp, this.field_22789 / 2 - this.field_22793.method_27525(titleComp) / 2, startY - 30, 0xFFFFFF, false);

        // Main Grid Panel
        RenderUtils.fillRoundedRect(context, startX - 6, startY - 6, gridTotalSize + 12, gridTotalSize + 12, 8, 0xEE1A1A1A);

        // Draw Center Cross Highlight (vanilla style)
        int mid = setting.size / 2;
        // Lightly highlights a 7-cell cross through the middle cell. For size 15, mid is 7 and
        // vStart is 4, so the cross covers cells 4 to 10 on both axes.
        int vSize = 7;
        int vStart = mid - vSize / 2;
        for (int i = 0; i < vSize; i++) {
            drawOverlayPixel(context, startX + (vStart + i) * cellSize, startY + mid * cellSize, 0x15FFFFFF);
            drawOverlayPixel(context, startX + mid * cellSize, startY + (vStart + i) * cellSize, 0x15FFFFFF);
        }

        for (int i = 0; i < setting.size; i++) {
            for (int j = 0; j < setting.size; j++) {
                int cellX = startX + i * cellSize;
                int cellY = startY + j * cellSize;

                boolean active = setting.getPixel(i, j);
                boolean hovered = mouseX >= cellX && mouseX <= cellX + cellSize && mouseY >= cellY && mouseY <= cellY + cellSize;

                // Grid lines
                context.method_25294(cellX, cellY, cellX + cellSize, cellY + 1, 0x08FFFFFF);
                context.method_25294(cellX, cellY, cellX + 1, cellY + cellSize, 0x08FFFFFF);

                // Center grid lines highlighted
                if (i == mid || j == mid) {
                    context.method_25294(cellX, cellY, cellX + cellSize, cellY + 1, 0x15FFFFFF);
                    context.method_25294(cellX, cellY, cellX + 1, cellY + cellSize, 0x08FFFFFF);
                }

                // Fills are inset by 1 px so the grid lines stay visible. A set cell is opaque
                // cyan, and a hovered cell that is not set is faint cyan.
                if (active) {
                    context.method_25294(cellX + 1, cellY + 1, cellX + cellSize - 1, cellY + cellSize - 1, 0xFF00FFFF);
                } else if (hovered) {
                    context.method_25294(cellX + 1, cellY + 1, cellX + cellSize - 1, cellY + cellSize - 1, 0x3300FFFF);
                }
            }
        }

        // Controls & Symmetry
        renderSymmetryButton(context, "Mirror X", startX - 2, startY + gridTotalSize + 15, mirrorX, mouseX, mouseY, 0);
        // Places the second toggle 56 px to the right of the first: the 52 px button width plus a
        // 4 px gap.
        renderSymmetryButton(context, "Mirror Y", startX + 54, startY + gridTotalSize + 15, mirrorY, mouseX, mouseY, 1);

        int btnW = 40; int btnH = 16;
        // Right-aligns the CLR button so its right edge sits 2 px past the grid. The click test's
        // -38 to +2 range is this same 40 px span.
        int clearX = startX + gridTotalSize - btnW + 2;
        int clearY = startY + gridTotalSize + 15;
        boolean hoverClear = mouseX >= clearX && mouseX <= clearX + btnW && mouseY >= clearY && mouseY <= clearY + btnH;
        RenderUtils.fillRoundedRect(context, clearX, clearY, btnW, btnH, 4, hoverClear ? 0xFFFF4444 : 0xFFC0392B);
        context.method_25300(this.field_22793, "CLR", clearX + btnW/2, clearY + 4, 0xFFFFFFFF);

        // Save & Done
        int doneX = this.field_22789 / 2 - 25;
        // Centres the SAVE button on the screen, 40 px below the grid. Its 50 × 18 size is
        // repeated in the click handler.
        int doneY = startY + gridTotalSize + 40;
        boolean hoverDone = mouseX >= doneX && mouseX <= doneX + 50 && mouseY >= doneY && mouseY <= doneY + 18;
        RenderUtils.fillRoundedRect(context, doneX, doneY, 50, 18, 6, hoverDone ? 0xFF00FFFF : 0xFF2A2A2A);
        context.method_25300(this.field_22793, "SAVE", doneX + 25, doneY + 5, hoverDone ? 0xFF000000 : 0xFF00FFFF);

        // Preview
        int prevBoxSize = 21;
        int prevX = startX + gridTotalSize + 30;
        int prevY = startY + 20;
        RenderUtils.fillRoundedRect(context, prevX, prevY, prevBoxSize, prevBoxSize, 4, 0xBB000000);
        context.method_51433(this.field_22793, "PREVIEW", prevX, prevY - 12, 0x88FFFFFF, false);

        int pMidX = prevX + prevBoxSize / 2;
        int pMidY = prevY + prevBoxSize / 2;
        for (int i = 0; i < setting.size; i++) {
            for (int j = 0; j < setting.size; j++) {
                if (setting.getPixel(i, j)) {
                    int dx = i - mid;
                    int dy = j - mid;
                    context.method_25294(pMidX + dx, pMidY + dy, pMidX + dx + 1, pMidY + dy + 1, 0xFF00FFFF);
                }
            }
        }
    }

    /**
     * Fills one cell, inset 1 px like the main cells.
     */
    private void drawOverlayPixel(class_332 context, int x, int y, int color) {
        context.method_25294(x + 1, y + 1, x + cellSize - 1, y + cellSize - 1, color);
    }

    /**
     * Draws a 52 × 16 toggle. It is brighter, with a cyan outline, when active, and dim with a
     * faint outline when not. Its label is chosen by id.
     */
    private void renderSymmetryButton(class_332 context, String name, int x, int y, boolean active, int mx, int my, int id) {
        int w = 52; int h = 16;
        boolean hovered = mx >= x && mx <= x + w && my >= y && my <= y + h;
        RenderUtils.fillRoundedRect(context, x, y, w, h, 4, active ? (hovered ? 0xFF353535 : 0xFF252525) : (hovered ? 0xFF222222 : 0xFF151515));
        RenderUtils.drawRoundedOutline(context, x, y, w, h, 4, 1, active ? 0xFF00FFFF : 0x33FFFFFF);
        context.method_25300(this.field_22793, id == 0 ? "Mir X" : "Mir Y", x + w/2, y + 4, active ? 0xFFFFFFFF : 0x88FFFFFF);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int gridTotalSize = setting.size * cellSize;
        int startX = this.field_22789 / 2 - gridTotalSize / 2;
        int startY = this.field_22790 / 2 - gridTotalSize / 2 - 20;

        // Canvas Click
        if (mouseX >= startX && mouseX < startX + gridTotalSize && mouseY >= startY && mouseY < startY + gridTotalSize) {
            paintPixel((int)mouseX, (int)mouseY, startX, startY, !isMouseOverPixelActive((int)mouseX, (int)mouseY, startX, startY));
            return true;
        }

        // Symmetry Buttons
        if (mouseY >= startY + gridTotalSize + 15 && mouseY <= startY + gridTotalSize + 15 + 16) {
            if (mouseX >= startX - 2 && mouseX <= startX - 2 + 52) { mirrorX = !mirrorX; return true; }
            if (mouseX >= startX + 54 && mouseX <= startX + 54 + 52) { mirrorY = !mirrorY; return true; }
        }

        // Clear
        if (mouseX >= startX + gridTotalSize - 38 && mouseX <= startX + gridTotalSize + 2 && mouseY >= startY + gridTotalSize + 15 && mouseY <= startY + gridTotalSize + 31) {
            setting.clear();
            return true;
        }

        // Save & Done
        if (mouseX >= this.field_22789 / 2 - 25 && mouseX <= this.field_22789 / 2 + 25 && mouseY >= startY + gridTotalSize + 40 && mouseY <= startY + gridTotalSize + 58) {
            ConfigManager.save();
            this.field_22787.method_1507(parent);
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Integer division turns a mouse offset into a cell index. Callers test that the mouse lies
     * inside the grid first, which keeps the index between 0 and size - 1.
     */
    private boolean isMouseOverPixelActive(int mx, int my, int sx, int sy) {
        int gx = (mx - sx) / cellSize;
        int gy = (my - sy) / cellSize;
        return setting.getPixel(gx, gy);
    }

    private void paintPixel(int mx, int my, int sx, int sy, boolean value) {
        int gx = (mx - sx) / cellSize;
        int gy = (my - sy) / cellSize;

        setting.setPixel(gx, gy, value);

        // Mirror X reflects the column, Mirror Y reflects the row, and with both on the opposite
        // corner is set too. For size 15 and cell (2,3), this writes (12,3), (2,11) and (12,11).
        if (mirrorX) setting.setPixel(setting.size - 1 - gx, gy, value);
        if (mirrorY) setting.setPixel(gx, setting.size - 1 - gy, value);
        if (mirrorX && mirrorY) setting.setPixel(setting.size - 1 - gx, setting.size - 1 - gy, value);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        int gridTotalSize = setting.size * cellSize;
        int startX = this.field_22789 / 2 - gridTotalSize / 2;
        int startY = this.field_22790 / 2 - gridTotalSize / 2 - 20;

        if (mouseX >= startX && mouseX < startX + gridTotalSize && mouseY >= startY && mouseY < startY + gridTotalSize) {
            // Dragging with button 0 paints cells on, and dragging with any other button clears
            // them. The mirror flags apply either way.
            paintPixel((int)mouseX, (int)mouseY, startX, startY, button == 0);
            return true;
        }

        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public void method_25419() { this.field_22787.method_1507(parent); }
}
