/*
 * Shows a two-page album built from the client catalog cache: the left page is a scrollable grid
 * of every catalog entry, the right page a scrollable detail view of the entry picked by clicking.
 * Each render recomputes the left/top origin's layout from constants, draws both pages, and
 * records two pieces of state that the input handlers read back: the Wikipedia link's hit box and
 * the detail page's maximum scroll. Input handling therefore relies on the preceding frame's
 * layout. Studied entries reveal their texture, name, type, reward state and description, while
 * unstudied ones show placeholders and only the required tier.
 */
package com.ixsavan.client.screen;

import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_407;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * The spread photo album: two pages — left a grid of every catalog "photo"
 * (studied ones show the texture), right a detail view of the selected one
 * (big photo, info, and — once studied — reward state, description +
 * Wikipedia link, which asks before opening the browser).
 */
@Environment(EnvType.CLIENT)
public class AlbumScreen extends class_437 {

    /**
     * The 64 is passed as both the source region and the texture size in every textured draw, so
     * the whole square texture is scaled to 26 px in the grid and 72 px in the detail photo.
     */
    private static final int ICON_SRC = 64;

    // spread geometry (GUI px)
    private static final int GUI_W = 340;
    /**
     * The spread is centred on screen; for example, a 480×300 GUI gives left = 70 and top = 43.
     */
    private static final int GUI_H = 214;
    /**
     * Four columns of 36 px cells make the grid 144 px wide, and its scrollbar track sits 2 px
     * beyond that.
     */
    private static final int COLS = 4;
    private static final int CELL = 36;
    private static final int ICON = 26;

    // palette
    private static final int COVER = 0xFF5B4030;
    private static final int COVER_EDGE = 0xFF3A2A1E;
    private static final int PAGE = 0xFFF3EAD3;
    private static final int PAGE_EDGE = 0xFFD8CCAA;
    private static final int SPINE = 0xFFC9BB96;
    private static final int SLOT = 0xFFE4D9BB;
    private static final int INK = 0xFF3F3224;
    private static final int INK_FADED = 0xFF7A6A52;
    private static final int INK_ACCENT = 0xFF8A5A28;
    private static final int PHOTO_BG = 0xFF10131C;
    private static final int FRAME = 0xFFFDFBF4;
    private static final int FRAME_EDGE = 0xFFCFC6B0;
    private static final int LINK = 0xFF2E5FA3;
    private static final int LINK_HOVER = 0xFF4A7BC8;
    private static final int GREEN_INK = 0xFF3E6B34; // reward available
    private static final int AMBER_INK = 0xFF8A6A1E; // reduced reward
    private static final int RED_INK = 0xFF8A4032;   // reward spent

    /**
     * left and top are only set in the init override, and every other coordinate is an offset from
     * them.
     */
    private int left, top;
    private int scrollRow = 0;
    /**
     * Holds the selected entry's catalog id; it stays null until a grid cell is clicked, and until
     * then the detail page shows only the hint text.
     */
    private class_2960 selected;
    /**
     * Pixel offset into the detail content. It is clamped during rendering against the height
     * measured in that same frame.
     */
    private int detailScroll = 0;
    private int maxDetailScroll = 0;
    /**
     * Hit box of the Wikipedia link from the last render; linkX = -1 together with a null linkUrl
     * means no clickable link is on screen.
     */
    private int linkX = -1, linkY = -1, linkW = 0;
    private String linkUrl = null;

    public AlbumScreen() { super(class_2561.method_43471("screen.exposure_space.album")); }

    @Override
    protected void method_25426() {
        this.left = (this.field_22789 - GUI_W) / 2;
        this.top = (this.field_22790 - GUI_H) / 2;
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Tints the whole screen with a translucent dark colour (alpha 0x7A) behind the book.
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0x7A06070C);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);

        // book: dark cover, page spread, spine seam
        g.method_25294(left - 6, top - 6, left + GUI_W + 6, top + GUI_H + 6, COVER_EDGE);
        g.method_25294(left - 4, top - 4, left + GUI_W + 4, top + GUI_H + 4, COVER);
        int mid = left + GUI_W / 2;
        g.method_25294(left, top, mid - 2, top + GUI_H, PAGE);            // left page
        g.method_25294(mid + 2, top, left + GUI_W, top + GUI_H, PAGE);    // right page
        g.method_25294(mid - 2, top, mid + 2, top + GUI_H, SPINE);         // spine seam
        g.method_49601(left, top, GUI_W, GUI_H, PAGE_EDGE);

        // header
        g.method_51439(this.field_22793, this.field_22785, left + 12, top + 8, INK, false);
        class_2561 progress = class_2561.method_43469("screen.exposure_space.album.progress",
                ClientCatalogCache.studiedCount(), ClientCatalogCache.totalCount());
        // Right-aligns the "studied / total" counter so that it ends 10 px left of the spine.
        g.method_51439(this.field_22793, progress, mid - 10 - this.field_22793.method_27525(progress), top + 19, INK_FADED, false);

        renderGrid(g, mouseX, mouseY);
        renderDetail(g, mouseX, mouseY);
    }

    private int gridX() { return left + 14; }
    private int gridY() { return top + 32; }
    private int visibleRows() { return 5; }

    private void renderGrid(class_332 g, int mouseX, int mouseY) {
        List<Map.Entry<class_2960, CosmicObject>> entries = ClientCatalogCache.sortedEntries();
        int gx = gridX(), gy = gridY();
        // Skips scrollRow full rows; for example, scrollRow = 2 starts the grid at entry 8 and
        // shows at most 20 entries.
        int start = scrollRow * COLS;
        int shown = visibleRows() * COLS;
        for (int i = 0; i < shown; i++) {
            int idx = start + i;
            if (idx >= entries.size()) break;
            int col = i % COLS, row = i / COLS;
            int x = gx + col * CELL, y = gy + row * CELL;

            var e = entries.get(idx);
            boolean studied = ClientCatalogCache.isStudied(e.getKey());
            // The hover box covers the photo area (ICON + 2 px), which is smaller than the frame
            // drawn 2 px outside it.
            boolean hover = mouseX >= x && mouseX < x + ICON + 2 && mouseY >= y && mouseY < y + ICON + 2;
            boolean isSel = e.getKey().equals(selected);
            if (studied) {
                int fc = (hover || isSel) ? FRAME : FRAME_EDGE;
                g.method_25294(x - 2, y - 2, x + ICON + 4, y + ICON + 4, fc);
                g.method_25294(x, y, x + ICON + 2, y + ICON + 2, PHOTO_BG);
                g.method_25293(e.getValue().catalogTexture(), x + 1, y + 1, ICON, ICON, 0, 0, ICON_SRC, ICON_SRC, ICON_SRC, ICON_SRC);
            } else {
                int lc = hover ? PAGE_EDGE : SLOT;
                g.method_25294(x - 2, y - 2, x + ICON + 4, y + ICON + 4, lc);
                g.method_49601(x - 2, y - 2, ICON + 6, ICON + 6, PAGE_EDGE);
                class_2561 q = class_2561.method_43470("?");
                // Centres the "?" in the icon; the -4 offsets roughly half a text line so that it
                // sits vertically centred.
                g.method_51439(this.field_22793, q, x + 1 + ICON / 2 - this.field_22793.method_27525(q) / 2,
                        y + 1 + ICON / 2 - 4, INK_FADED, false);
            }
            if (isSel) g.method_49601(x - 3, y - 3, ICON + 8, ICON + 8, INK_ACCENT);
        }

        // scrollbar
        int totalRows = (entries.size() + COLS - 1) / COLS;
        if (totalRows > visibleRows()) {
            int trackX = gx + COLS * CELL + 2, trackY = gy;
            // The track height drops the gap after the last row: 5 × 36 - 10 = 170 px.
            int trackH = visibleRows() * CELL - (CELL - ICON);
            g.method_25294(trackX, trackY, trackX + 3, trackY + trackH, PAGE_EDGE);
            int maxRow = totalRows - visibleRows();
            // The thumb is proportional to the visible share of rows, with a 10 px minimum. With 8
            // rows it is 170 × 5 / 8 = 106 px and travels (170 - 106) × scrollRow / 3 px; the
            // max(1, …) guard avoids division by zero.
            int thumbH = Math.max(10, trackH * visibleRows() / totalRows);
            int thumbY = trackY + (trackH - thumbH) * scrollRow / Math.max(1, maxRow);
            g.method_25294(trackX, thumbY, trackX + 3, thumbY + thumbH, INK_ACCENT);
        }
    }

    private void renderDetail(class_332 g, int mouseX, int mouseY) {
        int dx = left + GUI_W / 2 + 8;
        int dy = top + 8;
        int dw = GUI_W / 2 - 20;
        int dh = GUI_H - 16;

        // The link is cleared at the start of every render, so a click can only hit a link that
        // was drawn in the latest frame.
        linkX = -1; linkUrl = null;
        if (selected == null) {
            g.method_51439(this.field_22793, class_2561.method_43471("screen.exposure_space.album.select_hint"),
                    dx + 4, dy + 8, INK_FADED, false);
            return;
        }
        CosmicObject obj = ClientCatalogCache.object(selected).orElse(null);
        // The selected id may be missing from the cache, for example after a resync; in that case
        // the detail page stays blank.
        if (obj == null) return;
        boolean studied = ClientCatalogCache.isStudied(selected);

        // scroll the whole detail content (photo through links) as one block
        g.method_44379(dx, dy, dx + dw, dy + dh);

        // big photograph: white frame + drop shadow
        int photo = 72;
        int frameW = photo + 12;
        int frameX = dx + (dw - frameW) / 2;
        // Subtracting detailScroll shifts all detail content upward, since every later y position
        // is derived from frameY.
        int frameY = dy + 2 - detailScroll;
        class_2561 caption = studied
                ? class_2561.method_43471(obj.nameKey())
                : class_2561.method_43471("screen.exposure_space.album.unknown");
        List<class_5481> capLines = this.field_22793.method_1728(caption, frameW - 8);
        // The caption is capped at two wrapped lines so the frame height stays bounded: 72 + 14 +
        // 2 × 10 = 106 px at most.
        int capCount = Math.min(2, capLines.size());
        int frameH = photo + 14 + capCount * 10;
        g.method_25294(frameX + 2, frameY + 3, frameX + frameW + 2, frameY + frameH + 3, 0x33000000);
        g.method_25294(frameX, frameY, frameX + frameW, frameY + frameH, FRAME);
        g.method_49601(frameX, frameY, frameW, frameH, FRAME_EDGE);

        int px = frameX + 6, py = frameY + 6;
        g.method_25294(px, py, px + photo, py + photo, PHOTO_BG);
        if (studied) {
            g.method_25293(obj.catalogTexture(), px, py, photo, photo, 0, 0, ICON_SRC, ICON_SRC, ICON_SRC, ICON_SRC);
        } else {
            class_2561 q = class_2561.method_43470("???");
            g.method_51439(this.field_22793, q, px + photo / 2 - this.field_22793.method_27525(q) / 2,
                    py + photo / 2 - 4, 0xFF6C7690, false);
        }

        // caption under the photo
        for (int i = 0; i < capCount; i++) {
            class_5481 line = capLines.get(i);
            g.method_51430(this.field_22793, line, frameX + frameW / 2 - this.field_22793.method_30880(line) / 2,
                    py + photo + 5 + i * 10, INK, false);
        }

        int ty = frameY + frameH + 8;
        if (studied) {
            g.method_51439(this.field_22793, class_2561.method_43471(obj.typeKey()), dx + 4, ty, INK_ACCENT, false);
            ty += 12;
        }
        g.method_51439(this.field_22793, class_2561.method_43469("screen.exposure_space.album.tier", obj.requiredTier().level()),
                dx + 4, ty, INK_FADED, false);
        ty += 12;

        if (studied) {
            class_310 mc = class_310.method_1551();
            ESConfig cfg = ESConfig.get();
            PlayerCatalog.RewardState st = ClientCatalogCache.rewardState(selected);
            // reward state line(s), color-coded: red = spent, amber = reduced,
            // green = available, faded = no repeat tracking
            List<class_2561> lines = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            if (cfg.repeatRewardEnabled && mc.field_1687 != null && st != null) {
                // Repeat-reward timing is measured in world time at 24000 ticks per in-game day.
                long cooldown = cfg.repeatRewardDays * 24000L;
                long elapsed = mc.field_1687.method_8510() - st.windowStart();
                // The reward is full when the object has never been scanned in the current window,
                // or when the window has fully elapsed.
                if (st.scans() == 0 || elapsed >= cooldown) {
                    lines.add(class_2561.method_43471("screen.exposure_space.album.reward_ready"));
                    colors.add(GREEN_INK);
                } else {
                    // Each scan in the window multiplies the reward by the configured percentage.
                    // For example, 50 % with 2 scans gives round(100 × 0.5²) = 25 %; a percentage
                    // of 0 yields 0 and the red "spent" colour.
                    int pct = (int) Math.round(100.0 * Math.pow(Math.max(0, cfg.repeatRewardPercent) / 100.0, st.scans()));
                    lines.add(class_2561.method_43469("screen.exposure_space.album.reward_current", pct));
                    colors.add(pct > 0 ? AMBER_INK : RED_INK);
                    // Ceiling division by a day. For example, 30000 ticks remaining gives (30000 +
                    // 23999) / 24000 = 2 days.
                    long daysLeft = (cooldown - elapsed + 23999L) / 24000L;
                    lines.add(class_2561.method_43469("screen.exposure_space.album.reward_reset", daysLeft));
                    colors.add(INK_FADED);
                }
            } else {
                // This branch is reached when repeat rewards are disabled, no world is loaded, or
                // no reward state is cached.
                lines.add(class_2561.method_43471("screen.exposure_space.album.reward_received"));
                colors.add(INK_FADED);
            }
            for (int li = 0; li < lines.size(); li++) {
                for (class_5481 line : this.field_22793.method_1728(lines.get(li), dw - 8)) {
                    g.method_51430(this.field_22793, line, dx + 4, ty, colors.get(li), false);
                    ty += 10;
                }
            }
            ty += 4;
            if (!obj.descriptionKey().isEmpty()) {
                for (class_5481 line : this.field_22793.method_1728(class_2561.method_43471(obj.descriptionKey()), dw - 8)) {
                    g.method_51430(this.field_22793, line, dx + 4, ty, INK, false);
                    ty += 10;
                }
            }
            if (obj.wikipedia().isPresent()) {
                ty += 6;
                class_2561 link = class_2561.method_43471("screen.exposure_space.album.wikipedia");
                int w = this.field_22793.method_27525(link);
                boolean hover = mouseX >= dx + 4 && mouseX < dx + 4 + w && mouseY >= ty && mouseY < ty + 10
                        && mouseY >= dy && mouseY < dy + dh;
                g.method_51439(this.field_22793, link, dx + 4, ty, hover ? LINK_HOVER : LINK, false);
                g.method_25294(dx + 4, ty + 9, dx + 4 + w, ty + 10, hover ? LINK_HOVER : LINK); // underline
                // The link is recorded as clickable only when its whole line lies inside the
                // clipped detail area, so a link scrolled out of view cannot be clicked.
                if (ty >= dy && ty + 10 <= dy + dh) {       // only if clip-visible
                    linkX = dx + 4; linkY = ty; linkW = w; linkUrl = obj.wikipedia().get();
                }
                ty += 14;
            }
        } else {
            for (class_5481 line : this.field_22793.method_1728(
                    class_2561.method_43471("screen.exposure_space.album.locked_desc"), dw - 8)) {
                g.method_51430(this.field_22793, line, dx + 4, ty, INK_FADED, false);
                ty += 10;
            }
        }
        // Ends the clipping started before the photo, so the scrollbar below is drawn unclipped.
        g.method_44380();

        // scroll bookkeeping + mini scrollbar (same style as the grid)
        int contentHeight = ty + detailScroll - (dy + 2) + 6;
        maxDetailScroll = Math.max(0, contentHeight - dh);
        // The clamp applies when content shrinks, for example after selecting a shorter entry, so
        // the view never stays scrolled past the end.
        detailScroll = Math.max(0, Math.min(detailScroll, maxDetailScroll));
        if (maxDetailScroll > 0) {
            int trackX = dx + dw + 4, trackY = dy + 2, trackH = dh - 4;
            g.method_25294(trackX, trackY, trackX + 2, trackY + trackH, PAGE_EDGE);
            // The thumb is sized by the visible fraction of the content, with a 10 px minimum.
            int thumbH = Math.max(10, trackH * dh / contentHeight);
            int thumbY = trackY + (trackH - thumbH) * detailScroll / Math.max(1, maxDetailScroll);
            g.method_25294(trackX, thumbY, trackX + 2, thumbY + thumbH, INK_ACCENT);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Wikipedia link → ask confirmation, then open in browser
        if (linkUrl != null && linkX >= 0 && mouseX >= linkX && mouseX < linkX + linkW
                && mouseY >= linkY && mouseY < linkY + 10) {
            // The URL is copied into a local so that the confirmation callback opens the link that
            // was clicked, even though linkUrl is reset on the next render.
            String url = linkUrl;
            class_310 mc = class_310.method_1551();
            mc.method_1507(new class_407(ok -> {
                if (ok) class_156.method_668().method_670(url);
                // Whether the user confirms or cancels, this same instance is reopened, so the
                // selection and scroll position are kept.
                mc.method_1507(this);
            }, url, true));
            return true;
        }
        List<Map.Entry<class_2960, CosmicObject>> entries = ClientCatalogCache.sortedEntries();
        int gx = gridX(), gy = gridY();
        int start = scrollRow * COLS;
        int shown = visibleRows() * COLS;
        for (int i = 0; i < shown; i++) {
            int idx = start + i;
            if (idx >= entries.size()) break;
            int x = gx + (i % COLS) * CELL, y = gy + (i / COLS) * CELL;
            // The click target is the full drawn frame (2 px outside the photo on each side),
            // which is a little larger than the hover box used in rendering.
            if (mouseX >= x - 2 && mouseX < x + ICON + 4 && mouseY >= y - 2 && mouseY < y + ICON + 4) {
                selected = entries.get(idx).getKey();
                // A new selection starts the detail page at the top.
                detailScroll = 0;
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // over the detail page + viewing an object → scroll the detail
        int dx = left + GUI_W / 2;
        boolean overDetail = mouseX >= dx && mouseX < left + GUI_W && mouseY >= top && mouseY <= top + GUI_H;
        // The detail page only consumes the wheel when it actually overflows, using
        // maxDetailScroll from the last render; otherwise the wheel scrolls the grid.
        if (overDetail && selected != null && maxDetailScroll > 0) {
            // Each wheel notch moves the detail view 12 px; a positive scrollY (wheel up) moves
            // toward the top.
            detailScroll = (int) Math.max(0, Math.min(maxDetailScroll, detailScroll - scrollY * 12));
            return true;
        }
        int totalRows = (ClientCatalogCache.totalCount() + COLS - 1) / COLS;
        int maxScroll = Math.max(0, totalRows - visibleRows());
        // The grid scrolls one row per notch, clamped to the range 0 to totalRows - 5; the result
        // is cast to int after clamping.
        scrollRow = (int) Math.max(0, Math.min(maxScroll, scrollRow - scrollY));
        return true;
    }
}
