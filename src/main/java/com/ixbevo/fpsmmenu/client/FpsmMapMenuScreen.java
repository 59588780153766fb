/*
 * Builds a full-screen map picker: a row of mode tabs, category sub-tabs under Competitive, and a
 * centered grid of map cards taken from the static MAPS table. Widgets are never updated in place.
 * Every selection change sets activeMode or activeCategory and calls rebuild, which recomputes
 * uiScale, clears the widgets and adds fresh buttons. The render override then draws card art,
 * fades and underlines around those widgets each time it runs. Both the button pass and the
 * drawing pass get card positions from cardBounds, so they must use the same map list and layout.
 * Card buttons send command strings through NetworkHandler and then pass null to m_91152_.
 */
package com.ixbevo.fpsmmenu.client;

import com.ixbevo.fpsmmenu.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

public class FpsmMapMenuScreen extends Screen {

    // ---- Colors ----
    private static final int COLOR_BG_TOP        = 0xFA0B0B10;
    private static final int COLOR_BG_BOTTOM     = 0xFA050507;
    private static final int COLOR_CARD          = 0xF0181822;
    private static final int COLOR_CARD_BORDER   = 0x33FFFFFF;
    private static final int COLOR_TEXT          = 0xFFEDEDF2;
    private static final int COLOR_TEXT_HOVER    = 0xFFCFCFD6;
    private static final int COLOR_TEXT_DIM      = 0xFF9A9AA8;
    private static final int COLOR_GO            = 0xFF3ECF6B;
    private static final int COLOR_GO_HOVER      = 0xFF54E181;
    private static final int COLOR_BTN           = 0xFF2A2A38;
    private static final int COLOR_BTN_HOVER     = 0xFF383848;
    private static final int COLOR_TAB_BG        = 0xFF17171F;
    private static final int COLOR_TAB_HOVER     = 0xFF20202C;
    private static final int COLOR_NEW_BADGE     = 0xFFFF3B6E;
    private static final int COLOR_XL_BADGE      = 0xFF9B59B6;
    private static final int COLOR_LOCKED_BAR    = 0xFF5A5A66;

    // ---- Dynamic locale ----
    private static boolean isRussianClient() {
        // Reads the language code from Minecraft.m_91087_().f_91066_.f_92075_ and lower-cases it
        // with Locale.ROOT, so the prefix check doesn't depend on the default locale's case rules.
        try {
            String lang = Minecraft.m_91087_().f_91066_.f_92075_
                    .toLowerCase(Locale.ROOT);
            // Any code not starting with "en" gives true, so every non-English language gets the
            // first string passed to tr; "en_us" and "en_gb" both give false.
            return !lang.startsWith("en");
        } catch (Exception e) {
            // If the lookup throws, the first (non-English) string is chosen.
            return true;
        }
    }

    /**
     * The language is re-read on every call and nothing is cached, so a language change shows the
     * next time any text is produced.
     */
    private static String tr(String ru, String en) {
        return isRussianClient() ? ru : en;
    }

    // ---- Top-level mode (Wingman / Competitive / 1v1) ----
    private enum Mode {
        /**
         * Each constant carries the underline color for its tab and a ready flag. WINGMAN alone
         * has ready false, which makes modeText add a suffix and makes renderModeUnderline use
         * COLOR_LOCKED_BAR instead of accent.
         */
        WINGMAN(0xFF4DA3FF, false),
        COMPETITIVE(0xFFFF7A1A, true),
        ONEVONE(0xFF35D8B3, true);

        final int accent;
        final boolean ready;

        Mode(int accent, boolean ready) {
            this.accent = accent;
            this.ready = ready;
        }

        /**
         * ONEVONE returns the same label in both languages; the default branch covers COMPETITIVE.
         */
        String label() {
            return switch (this) {
                case WINGMAN -> tr("\u041d\u0430\u043f\u0430\u0440\u043d\u0438\u043a\u0438", "Wingman");
                case ONEVONE -> "1v1";
                default -> tr("\u0421\u043e\u0440\u0435\u0432\u043d\u043e\u0432\u0430\u0442\u0435\u043b\u044c\u043d\u044b\u0439", "Competitive");
            };
        }
    }

    /**
     * Left-to-right order of the mode tabs; addModeButtons walks this array, not Mode.values().
     */
    private static final Mode[] MODE_ORDER = { Mode.WINGMAN, Mode.COMPETITIVE, Mode.ONEVONE };

    // ---- Sub-tabs within Competitive ----
    private enum Category {
        /**
         * A category's color fills its selected sub-tab and draws the sub-tab underline. It also
         * tints the card's top stripe and the fallback image block.
         */
        HARD(0xFFFF4D4D),
        MEDIUM(0xFFFFB23F),
        EASY(0xFF3ECF6B),
        /**
         * ONEVONE is left out of TAB_ORDER, so it never gets a sub-tab; its maps are shown only
         * when activeMode is Mode.ONEVONE.
         */
        ONEVONE(0xFF35D8B3);

        final int color;

        Category(int color) {
            this.color = color;
        }

        String label() {
            return switch (this) {
                case HARD -> tr("\u0421\u043b\u043e\u0436\u043d\u044b\u0435 \u043a\u0430\u0440\u0442\u044b", "Hard maps");
                case MEDIUM -> tr("\u0421\u0440\u0435\u0434\u043d\u0438\u0435 \u043a\u0430\u0440\u0442\u044b", "Medium maps");
                case EASY -> tr("\u041b\u0451\u0433\u043a\u0438\u0435 \u043a\u0430\u0440\u0442\u044b", "Easy maps");
                default -> "1v1";
            };
        }
    }

    /**
     * Sub-tab order under Competitive; each entry's map count is appended to its label.
     */
    private static final Category[] TAB_ORDER = { Category.HARD, Category.MEDIUM, Category.EASY };

    // ---- Card frame themes ----
    private enum Theme {
        /**
         * Each theme gives drawThemeFrame three colors, all passed through fadeAlpha, so their
         * 0xFF alpha bytes scale with the card fade.
         */
        STONE(0xFF9A9AA2, 0xFFC7C7CE, 0xFF55555E),
        SAND(0xFFD9C27A, 0xFFEEDFA6, 0xFFA3864A),
        URBAN(0xFF5E7A94, 0xFF93B4CC, 0xFF35465A),
        NATURE(0xFF5B9B4A, 0xFF8FD16E, 0xFF2F5A26),
        WATER(0xFF3FA8C9, 0xFF84D8EE, 0xFF1F5A73),
        VOID(0xFF7A6BB0, 0xFFAE9EE8, 0xFF433A66);

        final int base;     // corner studs
        final int accent;   // bracket lines
        final int dark;     // outer wall

        Theme(int base, int accent, int dark) {
            this.base = base;
            this.accent = accent;
            this.dark = dark;
        }
    }

    /**
     * One card. id is both the lower-cased texture file name and the map name in commands, and
     * gameType is the first command argument. hasTeams chooses between the CT/GO/T and JOIN/GO
     * button rows, isNew and isLarge add badges, and locked replaces buttons and image with a
     * placeholder.
     */
    private record MapEntry(
            String id, String label, String gameType, boolean hasTeams,
            Category category, boolean isNew, boolean isLarge, boolean locked,
            Theme theme
    ) {}

    /**
     * Order inside each category is the card order in the grid, row by row. Locked maps still take
     * a slot, and sub-tab counts include them, so MEDIUM shows 4 although one is locked.
     */
    private static final MapEntry[] MAPS = {
        // ---- Competitive / Hard ----
        new MapEntry("inferno",      "Inferno",      "cs", true,  Category.HARD,   false, false, false, Theme.SAND),
        new MapEntry("anubis",       "Anubis",       "cs", true,  Category.HARD,   false, false, false, Theme.SAND),
        new MapEntry("overpass",     "Overpass",     "cs", true,  Category.HARD,   false, false, false, Theme.NATURE),
        new MapEntry("train",        "Train",        "cs", true,  Category.HARD,   false, false, false, Theme.URBAN),
        new MapEntry("nuke",         "Nuke",         "cs", true,  Category.HARD,   false, false, false, Theme.URBAN),
        new MapEntry("tuscan",       "Tuscan",       "cs", true,  Category.HARD,   false, false, false, Theme.SAND),
        new MapEntry("office",       "Office",       "cs", true,  Category.HARD,   false, true,  false, Theme.URBAN),
        new MapEntry("cobblestone",  "Cobblestone",  "cs", true,  Category.HARD,   true,  false, false, Theme.STONE),
        // ---- Medium ----
        new MapEntry("ancient",      "Ancient",      "cs", true,  Category.MEDIUM, false, false, false, Theme.NATURE),
        new MapEntry("cache",        "Cache",        "cs", true,  Category.MEDIUM, false, false, false, Theme.URBAN),
        new MapEntry("mirage",       "Mirage",       "cs", true,  Category.MEDIUM, false, false, false, Theme.SAND),
        new MapEntry("sandstorm",    "Sandstorm",    "cs", true,  Category.MEDIUM, false, false, true,  Theme.SAND),
        // ---- Easy ----
        new MapEntry("agency",       "Agency",       "cs", true,  Category.EASY,   false, false, false, Theme.URBAN),
        new MapEntry("vertigo",      "Vertigo",      "cs", true,  Category.EASY,   false, false, false, Theme.URBAN),
        new MapEntry("dust2",        "Dust II",      "cs", true,  Category.EASY,   false, false, false, Theme.SAND),
        new MapEntry("hamburg",      "Hamburg",      "cs", true,  Category.EASY,   false, false, true,  Theme.STONE),
        // ---- 1v1 ----
        new MapEntry("aim_dust",     "1v1 Dust",     "cs", true,  Category.ONEVONE, false, false, false, Theme.SAND),
        new MapEntry("poolday",      "Poolday",      "cs", true,  Category.ONEVONE, false, false, false, Theme.WATER),
        new MapEntry("aim_zero",     "1v1 Zero",     "cs", true,  Category.ONEVONE, false, false, false, Theme.VOID),
    };

    // ---- Layout constants (map images are textures/gui/maps/<mapId>.png, ratio 16:9) ----
    private static final int CARD_W = 160;
    /**
     * All sizes here are at uiScale 1 and always pass through s() or the 1v1 factor before use.
     */
    private static final int CARD_H = 150;
    private static final int GRID_GAP = 16;
    private static final int COLS = 4;
    /**
     * Leaves room for the tabs: sub-tabs end at 54 + 22 = 76 and their underline at 79, so cards
     * start at least 13 units lower.
     */
    private static final int CONTENT_TOP = 92;
    private static final int BOTTOM_MARGIN = 30;
    /**
     * With PAD 8 the image is 160 - 16 = 144 wide, and 144:81 is exactly 16:9.
     */
    private static final int IMG_H = 81;
    private static final int PAD = 8;
    private static final int BTN_H = 22;

    /**
     * Mode tabs end at 18 + 20 = 38, and their underline starts 3 units lower at 41.
     */
    private static final int MODE_TAB_Y = 18;
    private static final int MODE_TAB_H = 20;
    private static final int MODE_TAB_GAP = 36;
    private static final int SUB_TAB_Y = 54;
    private static final int SUB_TAB_H = 22;

    // ---- 1v1 layout — bigger than competitive but still scaled with screen ----
    private static final float ONEVONE_SCALE = 1.6f;
    /**
     * 1v1 cards start higher because that mode has no sub-tab row; this value is scaled by uiScale
     * alone, not by ONEVONE_SCALE.
     */
    private static final int ONEVONE_CONTENT_TOP = 64;
    /**
     * Three columns put the three 1v1 maps in a single row.
     */
    private static final int ONEVONE_COLS = 3;

    // ---- Responsive scaling ----
    // All layout constants above are designed for BASE_W × BASE_H. The UI
    // scale follows the screen size, clamped between MIN_UI_SCALE and
    // MAX_UI_SCALE (number of columns stays fixed — the grid only resizes).
    private static final float BASE_W = 960f;
    private static final float BASE_H = 540f;
    /**
     * Example: 1920×1080 gives min(2, 2) = 2, clamped to 1.5; 480×270 gives 0.5, raised to 0.55;
     * 1280×540 gives min(1.33, 1) = 1.
     */
    private static final float MIN_UI_SCALE = 0.55f;
    private static final float MAX_UI_SCALE = 1.50f;

    /**
     * Starts on Competitive/Hard; the selection lives on this instance only, so a new instance
     * starts here again.
     */
    private Mode activeMode = Mode.COMPETITIVE;
    private Category activeCategory = Category.HARD;
    /**
     * Set only by rebuild. Every s() and sw() call and every new button reads it, so it must be
     * current before any widget is added.
     */
    private float uiScale = 1f;

    // ---- Animation state ----
    private long lastFrameNanos = System.nanoTime();
    private long contentSwitchNanos = System.nanoTime();  // reset on every rebuild

    // Mode underline — animated x + width.
    private float modeUnderlineX, modeUnderlineW;
    /**
     * addModeButtons writes these targets during rebuild; the render override eases the current
     * values toward them.
     */
    private float modeUnderlineTargetX, modeUnderlineTargetW;
    /**
     * False until the first addModeButtons call, which snaps the underline onto its target so it
     * doesn't slide in from 0. Later rebuilds leave the current values in place so they animate.
     */
    private boolean modeUnderlineInit = false;
    // Sub-tab underline (only while Competitive is active).
    private float subUnderlineX, subUnderlineW;
    private float subUnderlineTargetX, subUnderlineTargetW;
    /**
     * Same role as modeUnderlineInit, for the sub-tab underline; it is set the first time
     * Competitive is built.
     */
    private boolean subUnderlineInit = false;

    /**
     * The title is the literal text "FPSM", not a translation key.
     */
    public FpsmMapMenuScreen() {
        super(Component.m_237113_("FPSM"));
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Each call lays everything out again from f_96543_ and f_96544_ through rebuild,
        // discarding the previous buttons.
        rebuild();
    }

    /** Drop existing widgets and add fresh ones based on activeMode/activeCategory. */
    private void rebuild() {
        // The scale is computed first because every s() and sw() call below uses it.
        uiScale = computeUiScale();
        this.m_169413_();
        // Content-switch animation restarts whenever widgets get rebuilt.
        contentSwitchNanos = System.nanoTime();
        // The close and mode buttons exist in every mode; Wingman adds nothing more, and
        // renderComingSoon fills its area.
        addCloseButton();
        addModeButtons();
        if (activeMode == Mode.COMPETITIVE) {
            // Each sub-tab and mode click handler changes the selection and calls rebuild again,
            // so this whole method re-runs from the top.
            addSubTabButtons();
            addMapButtons(activeCategory, competitiveLayout());
        } else if (activeMode == Mode.ONEVONE) {
            // 1v1 always shows Category.ONEVONE with the larger layout. activeCategory is left
            // untouched, so returning to Competitive restores the last sub-tab.
            addMapButtons(Category.ONEVONE, oneVOneLayout());
        }
    }

    // ----------------------------------------------------------------
    // Scaling helpers — use these instead of raw pixel constants for
    // anything that needs to track the GUI scale.
    // ----------------------------------------------------------------

    private float computeUiScale() {
        // f_96543_ and f_96544_ are divided by the 960×540 design size, and the smaller ratio wins
        // so the layout fits in both directions.
        float byWidth  = this.f_96543_  / BASE_W;
        float byHeight = this.f_96544_ / BASE_H;
        float s = Math.min(byWidth, byHeight);
        return Math.max(MIN_UI_SCALE, Math.min(MAX_UI_SCALE, s));
    }

    /**
     * Rounds a design-size value to the current scale, e.g. s(22) at uiScale 0.55 is round(12.1) =
     * 12.
     */
    private int s(int base) { return Math.round(base * uiScale); }

    private int sw(String text) {
        // The value f_96547_.m_92895_ returns for the text, multiplied by uiScale and rounded. It
        // sizes tabs and badges whose text is drawn by drawScaledLeft or drawScaledCentered at
        // that same scale.
        return Math.round(this.f_96547_.m_92895_(text) * uiScale);
    }

    /**
     * Centers the text on centerX with its top at topY, both in screen units. The text is drawn at
     * the origin after the offset and scale, so only the glyphs grow with scale, not the anchor
     * position.
     */
    private static void drawScaledCentered(GuiGraphics gfx, Font font,
                                           String text, float centerX, float topY, int color,
                                           float scale) {
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_252880_(centerX, topY, 0);
        gfx.m_280168_().m_85841_(scale, scale, 1f);
        gfx.m_280137_(font, text, 0, 0, color);
        gfx.m_280168_().m_85849_();
    }

    /**
     * Same as drawScaledCentered but anchors the left edge at x; the trailing false is passed to
     * m_280056_ as given.
     */
    private static void drawScaledLeft(GuiGraphics gfx, Font font,
                                       String text, float x, float y, int color, float scale) {
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_252880_(x, y, 0);
        gfx.m_280168_().m_85841_(scale, scale, 1f);
        gfx.m_280056_(font, text, 0, 0, color, false);
        gfx.m_280168_().m_85849_();
    }

    private void addCloseButton() {
        int w = s(22);
        int h = s(22);
        // Right-aligned: the 22-unit button sits s(34) from the right edge, leaving s(12) of
        // margin, which matches the s(12) top offset.
        int x = this.f_96543_ - s(34);
        int y = s(12);
        // hoverSound false keeps hovering silent; a press plays playClick and then calls m_7379_.
        this.m_142416_(new PillButton(
                x, y, w, h,
                "\u2715",
                COLOR_BTN, COLOR_BTN_HOVER, COLOR_TEXT_DIM, false, uiScale,
                b -> { playClick(); this.m_7379_(); }));
    }

    private void addModeButtons() {
        int n = MODE_ORDER.length;
        // Tab width = text width of the longest label, then a uniform GAP
        // between every button (not under each one).
        int[] textW = new int[n];
        // All slots share the widest label's width so the tabs are evenly spaced; narrower labels
        // end up centered inside their slot.
        int maxTextW = 0;
        for (int i = 0; i < n; i++) {
            textW[i] = sw(modeText(MODE_ORDER[i]));
            maxTextW = Math.max(maxTextW, textW[i]);
        }
        int gap = s(MODE_TAB_GAP);
        int slotW = maxTextW;
        // Example at uiScale 1 with label widths 80, 60 and 18: slotW is 80 and gap 36, so totalW
        // = 80·3 + 36·2 = 312. On a 960-wide screen x starts at 324 and the second slot at 440.
        int totalW = slotW * n + gap * (n - 1);
        int x = (this.f_96543_ - totalW) / 2;
        int y = s(MODE_TAB_Y);
        int h = s(MODE_TAB_H);
        for (int i = 0; i < n; i++) {
            Mode m = MODE_ORDER[i];
            boolean selected = (m == activeMode);
            // Only the selected button drives the shared underline target.
            if (selected) {
                // Centers the underline under the text, not the slot: in the example above,
                // Competitive's underline starts at 440 + (80 - 60) / 2 = 450 and is 60 wide.
                modeUnderlineTargetX = x + (slotW - textW[i]) / 2f;
                modeUnderlineTargetW = textW[i];
            }
            this.m_142416_(new ModeButton(
                    x, y, slotW, h,
                    modeText(m),
                    m, selected, uiScale,
                    b -> {
                        // Clicking the mode that is already active is ignored, so the content fade
                        // restarts only on a real change.
                        if (activeMode != m) {
                            playModeSwitch();
                            activeMode = m;
                            rebuild();   // animations restart on rebuild
                        }
                    }));
            x += slotW + gap;
        }
        if (!modeUnderlineInit) {
            modeUnderlineX = modeUnderlineTargetX;
            modeUnderlineW = modeUnderlineTargetW;
            modeUnderlineInit = true;
        }
    }

    /**
     * Modes with ready false get the localized "soon" word in parentheses appended. This also
     * widens every slot, because slotW follows the longest label.
     */
    private String modeText(Mode m) {
        return m.ready ? m.label() : (m.label() + " (" + tr("\u0441\u043a\u043e\u0440\u043e", "soon") + ")");
    }

    private void addSubTabButtons() {
        int gap = s(8);
        int[] widths = new int[TAB_ORDER.length];
        String[] texts = new String[TAB_ORDER.length];
        int totalW = 0;
        for (int i = 0; i < TAB_ORDER.length; i++) {
            // The label, two spaces and the count from countInCategory, e.g. "Hard maps  8"; the
            // count includes locked maps.
            texts[i] = TAB_ORDER[i].label() + "  " + countInCategory(TAB_ORDER[i]);
            // s(26) is the horizontal padding around the text, 13 units per side at scale 1, since
            // drawButtonText centers the label.
            widths[i] = sw(texts[i]) + s(26);
            totalW += widths[i];
        }
        // Unlike the mode tabs, each sub-tab is as wide as its own text, and the whole row is
        // centered.
        totalW += gap * (TAB_ORDER.length - 1);
        int x = (this.f_96543_ - totalW) / 2;
        int y = s(SUB_TAB_Y);
        int h = s(SUB_TAB_H);
        for (int i = 0; i < TAB_ORDER.length; i++) {
            Category c = TAB_ORDER[i];
            final int w = widths[i];
            String text = texts[i];
            boolean selected = (c == activeCategory);
            // The sub-tab underline spans the full button width, not just the text.
            if (selected) {
                subUnderlineTargetX = x;
                subUnderlineTargetW = w;
            }
            this.m_142416_(new TabButton(
                    x, y, w, h,
                    text,
                    c, selected, uiScale,
                    b -> {
                        // Re-clicking the selected tab is ignored; a change plays playClick rather
                        // than the mode-switch sound, then rebuilds.
                        if (activeCategory != c) {
                            playClick();
                            activeCategory = c;
                            rebuild();
                        }
                    }));
            x += w + gap;
        }
        if (!subUnderlineInit) {
            subUnderlineX = subUnderlineTargetX;
            subUnderlineW = subUnderlineTargetW;
            subUnderlineInit = true;
        }
    }

    // ----------------------------------------------------------------
    // Layout descriptors — competitive uses constant base sizes scaled
    // by uiScale; 1v1 multiplies the same base by ONEVONE_SCALE *
    // uiScale so it still tracks the window.
    // ----------------------------------------------------------------

    private record CardLayout(int cardW, int cardH, int pad, int imgH, int btnH,
                              int gap, int contentTop, int bottomMargin, int cols) {}

    /**
     * Every size goes through s(), so the competitive grid scales as one piece and only the column
     * count stays at 4.
     */
    private CardLayout competitiveLayout() {
        return new CardLayout(
                s(CARD_W), s(CARD_H), s(PAD), s(IMG_H), s(BTN_H),
                s(GRID_GAP), s(CONTENT_TOP), s(BOTTOM_MARGIN), COLS);
    }

    private CardLayout oneVOneLayout() {
        // Example at uiScale 1: k = 1.6 gives 256×240 cards, pad 13, a 230×130 image, 35-tall
        // buttons and a gap of 26. contentTop and bottomMargin use plain s() instead.
        float k = ONEVONE_SCALE * uiScale;
        return new CardLayout(
                Math.round(CARD_W * k),
                Math.round(CARD_H * k),
                Math.round(PAD * k),
                Math.round(IMG_H * k),
                Math.round(BTN_H * k),
                Math.round(GRID_GAP * k),
                s(ONEVONE_CONTENT_TOP),
                s(BOTTOM_MARGIN),
                ONEVONE_COLS);
    }

    private void addMapButtons(Category category, CardLayout cl) {
        // Positions use the index within the full category list, locked maps included, so they
        // match the slots renderCardDecorations draws for the same list.
        List<MapEntry> maps = mapsInCategory(category);
        for (int i = 0; i < maps.size(); i++) {
            MapEntry map = maps.get(i);
            if (map.locked()) continue;  // locked: no buttons, a "soon" placeholder is drawn instead
            int[] pos = cardBounds(i, maps.size(), cl);
            int cardX = pos[0];
            int cardY = pos[1];
            // Buttons sit at the bottom inside the padding: at uiScale 1 that is cardY + 150 - 8 -
            // 22 = cardY + 120.
            int btnY = cardY + cl.cardH() - cl.pad() - cl.btnH();
            int innerX = cardX + cl.pad();
            int innerW = cl.cardW() - cl.pad() * 2;
            if (map.hasTeams()) {
                // The gap never drops below 2 units, even at small scales.
                int gap = Math.max(2, cl.pad() / 2);
                // Three equal buttons with two gaps: at uiScale 1 innerW is 144 and the gap is 4,
                // so each button is (144 - 8) / 3 = 45 wide. Integer division can leave up to two
                // units unused on the right.
                int btnW = (innerW - 2 * gap) / 3;
                this.m_142416_(new PillButton(
                        innerX, btnY, btnW, cl.btnH(),
                        "CT",
                        COLOR_BTN, COLOR_BTN_HOVER, COLOR_TEXT, true, uiScale,
                        b -> joinTeam(map, "ct")));
                this.m_142416_(new PillButton(
                        innerX + btnW + gap, btnY, btnW, cl.btnH(),
                        tr("\u0421\u0422\u0410\u0420\u0422", "GO"),
                        COLOR_GO, COLOR_GO_HOVER, 0xFF072B12, true, uiScale,
                        b -> startMatch(map)));
                this.m_142416_(new PillButton(
                        innerX + 2 * (btnW + gap), btnY, btnW, cl.btnH(),
                        "T",
                        COLOR_BTN, COLOR_BTN_HOVER, COLOR_TEXT, true, uiScale,
                        b -> joinTeam(map, "t")));
            } else {
                int gap = Math.max(2, cl.pad() * 3 / 4);
                // Two buttons: at uiScale 1 the gap is max(2, 6) = 6 and each button is (144 - 6)
                // / 2 = 69 wide.
                int btnW = (innerW - gap) / 2;
                this.m_142416_(new PillButton(
                        innerX, btnY, btnW, cl.btnH(),
                        tr("\u0412\u041e\u0419\u0422\u0418", "JOIN"),
                        COLOR_BTN, COLOR_BTN_HOVER, COLOR_TEXT, true, uiScale,
                        b -> joinNoTeam(map)));
                this.m_142416_(new PillButton(
                        innerX + btnW + gap, btnY, btnW, cl.btnH(),
                        tr("\u0421\u0422\u0410\u0420\u0422", "GO"),
                        COLOR_GO, COLOR_GO_HOVER, 0xFF072B12, true, uiScale,
                        b -> startMatch(map)));
            }
        }
    }

    /**
     * Returns a new list on each call, in MAPS order. A category with no entries gives an empty
     * list, and both the button loop and the drawing loop then do nothing.
     */
    private List<MapEntry> mapsInCategory(Category c) {
        List<MapEntry> out = new ArrayList<>();
        for (MapEntry m : MAPS) if (m.category() == c) out.add(m);
        return out;
    }

    /**
     * Returns {x, y} of a card's top-left corner. The grid is centered vertically between
     * contentTop and bottomMargin, and each row is centered on its own, so a short last row sits
     * in the middle.
     */
    private int[] cardBounds(int index, int total, CardLayout cl) {
        int col = index % cl.cols();
        int row = index / cl.cols();
        // Worked example for HARD (8 maps) at uiScale 1 with f_96543_ 960 and f_96544_ 540: rows =
        // 2, gridH = 2·150 + 16 = 316, availableH = 540 - 92 - 30 = 418, and startY = 92 + 51 =
        // 143.
        int rows = (int) Math.ceil((double) total / cl.cols());
        int gridH = rows * cl.cardH() + (rows - 1) * cl.gap();
        int availableH = this.f_96544_ - cl.contentTop() - cl.bottomMargin();
        // If the grid is taller than the space, the offset is clamped to 0. The grid then starts
        // at contentTop and runs past the bottom margin rather than rising above it.
        int startY = cl.contentTop() + Math.max(0, (availableH - gridH) / 2);
        int itemsInRow = Math.min(cl.cols(), total - row * cl.cols());
        int rowW = itemsInRow * cl.cardW() + (itemsInRow - 1) * cl.gap();
        // Continuing the example, 4 cards give rowW = 4·160 + 3·16 = 688 and rowStartX = 136.
        // Index 5 (row 1, col 1) lands at x = 136 + 176 = 312, y = 143 + 166 = 309.
        int rowStartX = (this.f_96543_ - rowW) / 2;
        int x = rowStartX + col * (cl.cardW() + cl.gap());
        int y = startY + row * (cl.cardH() + cl.gap());
        return new int[] { x, y };
    }

    // ----------------------------------------------------------------
    // Rendering
    // ----------------------------------------------------------------

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTicks) {
        // ---- Per-frame dt ----
        long now = System.nanoTime();
        // Seconds since the previous call, capped at 0.1. A long pause, such as the gap between
        // construction and the first call, therefore advances the easing by at most one 0.1-second
        // step.
        float dt = Math.min(0.1f, (now - lastFrameNanos) / 1_000_000_000f);
        lastFrameNanos = now;

        // ---- Smooth animation lerps ----
        // The mode underline uses a slightly lower stiffness than the
        // sub-tab underline.
        modeUnderlineX = approach(modeUnderlineX, modeUnderlineTargetX, dt, 20f);
        // approach moves each value a time-based fraction of the way to its target. With speed 20
        // and dt 0.016 that fraction is 1 - e^-0.32 ≈ 0.27, about 27% of the remaining distance
        // per call.
        modeUnderlineW = approach(modeUnderlineW, modeUnderlineTargetW, dt, 20f);
        // The sub-tab underline is eased only while Competitive is active, so after leaving and
        // returning it resumes from where it stopped.
        if (activeMode == Mode.COMPETITIVE) {
            subUnderlineX = approach(subUnderlineX, subUnderlineTargetX, dt, 22f);
            subUnderlineW = approach(subUnderlineW, subUnderlineTargetW, dt, 22f);
        }

        // ---- Background and card content ----
        gfx.m_280024_(0, 0, this.f_96543_, this.f_96544_, COLOR_BG_TOP, COLOR_BG_BOTTOM);
        // Cards are drawn before the widgets so the buttons from addMapButtons appear over the
        // card backdrop; both passes build the same layout, so positions agree.
        if (activeMode == Mode.COMPETITIVE) {
            renderCardDecorations(gfx, now, activeCategory, competitiveLayout());
        } else if (activeMode == Mode.ONEVONE) {
            renderCardDecorations(gfx, now, Category.ONEVONE, oneVOneLayout());
        } else {
            // Any mode other than Competitive and 1v1, which here means Wingman, shows placeholder
            // text instead of a grid.
            renderComingSoon(gfx, now);
        }
        renderWatermark(gfx);

        // Draws the added widgets; everything drawn after this call appears over them.
        super.m_88315_(gfx, mouseX, mouseY, partialTicks);

        // ---- Underlines on top so they don't get overwritten ----
        renderModeUnderline(gfx);
        if (activeMode == Mode.COMPETITIVE) {
            renderSubUnderline(gfx);
        }
    }

    private void renderModeUnderline(GuiGraphics gfx) {
        // Sits s(3) below the bottom edge of the mode tabs.
        int y = s(MODE_TAB_Y) + s(MODE_TAB_H) + s(3);
        int thickness = Math.max(1, s(2));
        // Modes that aren't ready get the gray bar instead of their accent color.
        int barColor = activeMode.ready ? activeMode.accent : COLOR_LOCKED_BAR;
        gfx.m_280509_((int) modeUnderlineX, y,
                (int) (modeUnderlineX + modeUnderlineW),
                y + thickness, barColor);
    }

    private void renderSubUnderline(GuiGraphics gfx) {
        // Placed s(1) below the sub-tab row, in the selected category's color.
        int y = s(SUB_TAB_Y) + s(SUB_TAB_H) + s(1);
        int thickness = Math.max(1, s(2));
        gfx.m_280509_((int) subUnderlineX, y,
                (int) (subUnderlineX + subUnderlineW),
                y + thickness,
                activeCategory.color);
    }

    private void renderCardDecorations(GuiGraphics gfx, long now, Category category, CardLayout cl) {
        // Iterates the same list and layout as addMapButtons, so every card lines up with its
        // buttons. Locked maps are drawn here even though they have no buttons.
        List<MapEntry> maps = mapsInCategory(category);
        // Content fade-in is driven by the elapsed time since the last rebuild.
        // Each card gets a small delay so they cascade in by index.
        float elapsed = (now - contentSwitchNanos) / 1_000_000_000f;

        int cardW = cl.cardW();
        int cardH = cl.cardH();
        int pad = cl.pad();
        int imgH = cl.imgH();
        int btnH = cl.btnH();
        // Stripe thickness never drops below 1 unit.
        int stripe = Math.max(1, s(2));
        // Bracket length grows with the GUI scale.
        int cornerLen = Math.max(4, Math.round(10 * uiScale));
        // Example at uiScale 1: cornerLen = max(4, 10) = 10 and stripeInset = max(6, 10) = 10. The
        // top stripe then spans from x + 10 to x + cardW - 10 and stays clear of the corner
        // brackets.
        int stripeInset = Math.max(s(6), cornerLen);

        for (int i = 0; i < maps.size(); i++) {
            MapEntry map = maps.get(i);
            int[] pos = cardBounds(i, maps.size(), cl);
            final int x = pos[0];
            final int y = pos[1];

            // Per-card easeOutQuad fade — stagger each card by a beat.
            float t = clamp01((elapsed - i * 0.02f) / 0.22f);
            // easeOutQuad on t. Card 3 at 0.1 s gets t = (0.1 - 0.06) / 0.22 ≈ 0.18 and e ≈ 0.33.
            // The eighth HARD card (index 7) is fully visible at 0.14 + 0.22 = 0.36 s.
            float e = 1f - (1f - t) * (1f - t);

            // Card backdrop
            gfx.m_280509_(x, y, x + cardW, y + cardH, fadeAlpha(COLOR_CARD, e));

            // ---- Themed frame (brackets + dark walls) ----
            drawThemeFrame(gfx, x, y, cardW, cardH, map.theme(), e, uiScale, cornerLen);

            // Top colored stripe (category color, gray if locked)
            gfx.m_280509_(x + stripeInset, y, x + cardW - stripeInset, y + stripe,
                    fadeAlpha(map.locked() ? COLOR_TEXT_DIM : map.category().color, e));

            // The image is inset by pad from the top and both sides; the label and buttons fill
            // the space below it.
            int imgX = x + pad;
            int imgY = y + pad;
            int imgW = cardW - pad * 2;

            // Locked cards get a dark overlay, a black image box, the SOON text and the map name.
            // A fake button shape is drawn where real buttons would sit, and the rest of the loop
            // body is skipped.
            if (map.locked()) {
                // Dim full card, draw "SOON" in the image area
                gfx.m_280509_(x + 1, y + stripe, x + cardW - 1, y + cardH - 1,
                        fadeAlpha(0xB0000000, e));
                gfx.m_280509_(imgX, imgY, imgX + imgW, imgY + imgH,
                        fadeAlpha(0xFF0A0A0D, e));
                String soon = tr("\u0421\u041a\u041e\u0420\u041e", "SOON");
                drawScaledCentered(gfx, f_96547_, soon,
                        imgX + imgW / 2f, imgY + imgH / 2f - s(5),
                        fadeAlpha(COLOR_TEXT_DIM, e), uiScale * 1.4f);
                drawScaledCentered(gfx, f_96547_, map.label(),
                        x + cardW / 2f, imgY + imgH + s(8),
                        fadeAlpha(COLOR_TEXT_DIM, e), uiScale);
                // Disabled button mimic (no real button exists)
                int btnY = y + cardH - pad - btnH;
                // The radius is at least 1, and fillRounded further caps it at half the shorter
                // side.
                fillRounded(gfx, x + pad, btnY, cardW - pad * 2, btnH,
                        fadeAlpha(COLOR_TAB_HOVER, e), Math.max(1, s(3)));
                // The 8f·uiScale term treats the text as 8 units tall before scaling, the same
                // centering drawButtonText uses for real buttons.
                drawScaledCentered(gfx, f_96547_, soon,
                        x + cardW / 2f, btnY + (btnH - 8f * uiScale) / 2f,
                        fadeAlpha(COLOR_TEXT_DIM, e), uiScale);
                continue;
            }

            // Image area
            ResourceLocation tex = new ResourceLocation("fpsmmenu",
                    "textures/gui/maps/" + map.id().toLowerCase(Locale.ROOT) + ".png");
            // Looked up on every call for every unlocked card. A missing texture falls back to a
            // tinted block with the map's first letter.
            if (hasTexture(tex)) {
                // Source PNG is 1920x1080 (16:9); the full texture size is passed explicitly.
                gfx.m_280411_(tex, imgX, imgY, imgW, imgH,
                        0, 0, 1920, 1080, 1920, 1080);
            } else {
                // The fallback block keeps the category's RGB but sets alpha 0x55 before fading.
                gfx.m_280509_(imgX, imgY, imgX + imgW, imgY + imgH,
                        fadeAlpha(withAlpha(map.category().color, 0x55), e));
                // Takes the label's first character, so labels must be non-empty.
                String initial = map.label().substring(0, 1).toUpperCase(Locale.ROOT);
                drawScaledCentered(gfx, f_96547_, initial,
                        imgX + imgW / 2f, imgY + imgH / 2f - s(8),
                        fadeAlpha(0x99FFFFFF, e), uiScale * 2f);
            }

            // NEW badge (top-left of image)
            if (map.isNew()) {
                String tag = tr("\u041d\u041e\u0412\u041e\u0415", "NEW");
                // The badge is the scaled text width plus s(10), giving s(5) padding per side to
                // match the text offset below.
                int bw = sw(tag) + s(10);
                int bh = s(12);
                int bx = imgX + s(6);
                int by = imgY + s(6);
                gfx.m_280509_(bx, by, bx + bw, by + bh, fadeAlpha(COLOR_NEW_BADGE, e));
                drawScaledLeft(gfx, f_96547_, tag,
                        bx + s(5), by + s(2), fadeAlpha(0xFFFFFFFF, e), uiScale);
            }
            // XL badge (top-right of image)
            if (map.isLarge()) {
                String tag = "XL";
                int bw = sw(tag) + s(10);
                int bh = s(12);
                // Right-aligned mirror of the NEW badge, s(6) in from the image's right edge.
                int bx = imgX + imgW - bw - s(6);
                int by = imgY + s(6);
                gfx.m_280509_(bx, by, bx + bw, by + bh, fadeAlpha(COLOR_XL_BADGE, e));
                drawScaledLeft(gfx, f_96547_, tag,
                        bx + s(5), by + s(2), fadeAlpha(0xFFFFFFFF, e), uiScale);
            }

            // Map name label outside the image, centered on card.
            int labelY = imgY + imgH + s(8);
            // Uses the same s(8) gap below the image as the locked card's name, so names line up
            // whether or not a card is locked.
            drawScaledCentered(gfx, f_96547_, map.label(),
                    x + cardW / 2f, labelY, fadeAlpha(COLOR_TEXT, e), uiScale);
        }
    }

    private void renderComingSoon(GuiGraphics gfx, long now) {
        float elapsed = (now - contentSwitchNanos) / 1_000_000_000f;
        // Fades in over 0.25 s with the same easeOutQuad curve as the cards, timed from the last
        // rebuild.
        float t = clamp01(elapsed / 0.25f);
        float e = 1f - (1f - t) * (1f - t);
        int cx = this.f_96543_ / 2;
        // Vertical center of the content area: at uiScale 1 on a 540-tall screen, 92 + (540 - 92 -
        // 30) / 2 = 301.
        int cy = s(CONTENT_TOP) + (this.f_96544_ - s(CONTENT_TOP) - s(BOTTOM_MARGIN)) / 2;
        String big = tr("\u0421\u041a\u041e\u0420\u041e", "SOON");
        drawScaledCentered(gfx, f_96547_, big, cx, cy - s(24),
                fadeAlpha(COLOR_TEXT_DIM, e), uiScale * 2.4f);
        String sub = tr("\u0420\u0435\u0436\u0438\u043c \u00ab\u041d\u0430\u043f\u0430\u0440\u043d\u0438\u043a\u0438\u00bb \u0435\u0449\u0451 \u0432 \u0440\u0430\u0437\u0440\u0430\u0431\u043e\u0442\u043a\u0435",
                "Wingman mode is still in development");
        drawScaledCentered(gfx, f_96547_, sub, cx, cy + s(10),
                fadeAlpha(COLOR_TEXT_DIM, e), uiScale);
    }

    /**
     * Right-aligned with an s(10) margin. The color is not passed through fadeAlpha, so the
     * watermark doesn't fade with the content.
     */
    private void renderWatermark(GuiGraphics gfx) {
        String text = "Enjoy <3";
        int w = sw(text);
        int x = this.f_96543_ - w - s(10);
        int y = this.f_96544_ - s(16);
        // Translucent blue.
        drawScaledLeft(gfx, f_96547_, text, x, y, 0x552F80FF, uiScale);
    }

    private static void fillRounded(GuiGraphics gfx, int x, int y, int w, int h, int color, int r) {
        // Zero or negative sizes draw nothing.
        if (w <= 0 || h <= 0) return;
        // The radius is capped at half the shorter side so neither rectangle gets a negative
        // extent: w 40, h 4 and r 3 give r 2.
        r = Math.min(r, Math.min(w, h) / 2);
        gfx.m_280509_(x + r, y, x + w - r, y + h, color);
        gfx.m_280509_(x, y + r, x + w, y + h - r, color);
        // Two overlapping rectangles leave r×r notches at the corners, approximating a rounded shape.
    }

    /** Draw a dark outer frame with corner accent brackets in the theme accent. */
    private static void drawThemeFrame(GuiGraphics gfx, int x, int y, int w, int h,
                                       Theme theme, float e, float scale, int len) {
        // Wall thickness and stud size have floors of 1 and 2 units, so the frame stays visible at
        // small scales.
        int thick = Math.max(1, Math.round(2 * scale));
        int stud = Math.max(2, Math.round(3 * scale));
        // All three colors share the card's fade value e.
        int dark = fadeAlpha(theme.dark, e);
        int accent = fadeAlpha(theme.accent, e);
        int base = fadeAlpha(theme.base, e);

        // 1. Full dark outer wall (4 segments form a frame).
        gfx.m_280509_(x,          y,         x + w,    y + thick,     dark); // top
        gfx.m_280509_(x,          y + h - thick, x + w, y + h,         dark); // bottom
        gfx.m_280509_(x,          y,         x + thick, y + h,         dark); // left
        gfx.m_280509_(x + w - thick, y,      x + w,    y + h,         dark); // right

        // 2. Corner accent brackets (4 × 2-segment L-shapes).
        // Top-left
        gfx.m_280509_(x,          y,         x + len,    y + thick,     accent);
        // Brackets are drawn after the walls, so each corner shows the accent for len units along
        // both edges, with dark wall in between.
        gfx.m_280509_(x,          y,         x + thick,  y + len,       accent);
        // Top-right
        gfx.m_280509_(x + w - len,   y,      x + w,      y + thick,     accent);
        gfx.m_280509_(x + w - thick, y,      x + w,      y + len,       accent);
        // Bottom-left
        gfx.m_280509_(x,          y + h - thick, x + len,    y + h,     accent);
        gfx.m_280509_(x,          y + h - len,   x + thick,  y + h,     accent);
        // Bottom-right
        gfx.m_280509_(x + w - len,    y + h - thick, x + w,      y + h, accent);
        gfx.m_280509_(x + w - thick,  y + h - len,   x + w,      y + h, accent);

        // 3. Corner studs (small square at each corner).
        gfx.m_280509_(x - stud / 2,       y - stud / 2,       x + stud - stud / 2,       y + stud - stud / 2, base);
        // Each stud is centered on its corner and sticks out by stud / 2 beyond the card: with
        // stud 3 it covers x - 1 to x + 2.
        gfx.m_280509_(x + w - stud / 2,   y - stud / 2,       x + w + stud - stud / 2,   y + stud - stud / 2, base);
        gfx.m_280509_(x - stud / 2,       y + h - stud / 2,   x + stud - stud / 2,       y + h + stud - stud / 2, base);
        gfx.m_280509_(x + w - stud / 2,   y + h - stud / 2,   x + w + stud - stud / 2,   y + h + stud - stud / 2, base);
    }

    private static int withAlpha(int rgb, int alpha) {
        // Replaces the alpha byte instead of scaling it: withAlpha(0xFFFF4D4D, 0x55) gives
        // 0x55FF4D4D.
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }

    private static int fadeAlpha(int argb, float t) {
        t = clamp01(t);
        int a = (argb >>> 24) & 0xFF;
        // Scales the existing alpha: COLOR_CARD has alpha 0xF0 (240), so at t 0.5 it becomes 120
        // (0x78). t is clamped first, so the result always fits in the alpha byte.
        int newA = Math.round(a * t);
        return (newA << 24) | (argb & 0x00FFFFFF);
    }

    private static float clamp01(float v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }

    /** Frame-rate-independent exponential approach: each call moves dt-scaled step toward target. */
    private static float approach(float current, float target, float dt, float speed) {
        // Because dt sits in the exponent, two half-length steps move exactly as far as one full
        // step, so the easing doesn't depend on how often it runs. dt 0.1 with speed 20 gives k ≈
        // 0.86.
        float k = 1f - (float) Math.exp(-speed * dt);
        return current + (target - current) * k;
    }

    /**
     * Counts every entry in the category, locked ones included; it runs on each addSubTabButtons
     * call.
     */
    private static int countInCategory(Category c) {
        int n = 0;
        for (MapEntry m : MAPS) if (m.category() == c) n++;
        return n;
    }

    private static boolean hasTexture(ResourceLocation loc) {
        try {
            // Reports whether the Optional from m_91087_().m_91098_().m_213713_ holds a value. Any
            // exception counts as missing, so drawing falls back to the placeholder instead of
            // failing.
            return Minecraft.m_91087_().m_91098_()
                    .m_213713_(loc).isPresent();
        } catch (Exception e) {
            return false;
        }
    }

    // ---- Widgets ----

    /** Button that flashes a quick scale bounce + white overlay on click. */
    private static abstract class FlashButton extends Button {
        /**
         * Length of the press bounce and overlay, in seconds.
         */
        private static final float FLASH_DURATION = 0.16f;
        // Long.MIN_VALUE marks "never pressed".
        private long pressStartNanos = Long.MIN_VALUE;
        /**
         * Taken from the screen at construction. Buttons are recreated on every rebuild, so each
         * button holds the scale of the rebuild that created it.
         */
        protected final float uiScale;

        FlashButton(int x, int y, int w, int h, String text, float uiScale, OnPress onPress) {
            // The text becomes a literal component, and f_252438_ is passed straight to Button.
            super(x, y, w, h, Component.m_237113_(text), onPress, f_252438_);
            this.uiScale = uiScale;
        }

        @Override
        public void m_5716_(double mouseX, double mouseY) {
            // The press time is recorded before delegating to super.
            pressStartNanos = System.nanoTime();
            super.m_5716_(mouseX, mouseY);
        }

        @Override
        public void m_7435_(SoundManager handler) {
            // Suppress Button's default click; our onPress plays its own sound.
        }

        /** 0 = idle, 1 = freshly pressed, fading to 0 over FLASH_DURATION. */
        protected float pressFlash() {
            // The Long.MIN_VALUE sentinel returns early, which also keeps the subtraction below
            // from overflowing.
            if (pressStartNanos == Long.MIN_VALUE) return 0f;
            float elapsed = (System.nanoTime() - pressStartNanos) / 1_000_000_000f;
            if (elapsed >= FLASH_DURATION) return 0f;
            // Linear fall-off: 0.04 s after a press the flash is 1 - 0.04 / 0.16 = 0.75.
            return 1f - elapsed / FLASH_DURATION;
        }

        /** Apply the press-bounce transform around the button's center. */
        protected void pushPressTransform(GuiGraphics gfx) {
            float flash = pressFlash();
            // At most a 5% shrink, right at the press, easing back to full size as the flash
            // fades.
            float scale = 1f - 0.05f * flash;
            float cx = this.m_252754_() + this.m_5711_() / 2f;
            float cy = this.m_252907_() + this.m_93694_() / 2f;
            // Each m_87963_ override below calls this first and ends with
            // gfx.m_280168_().m_85849_(), the same pairing drawScaledCentered uses around its own
            // change.
            gfx.m_280168_().m_85836_();
            gfx.m_280168_().m_252880_(cx, cy, 0);
            gfx.m_280168_().m_85841_(scale, scale, 1f);
            // Moving to the center, scaling and moving back makes the shrink happen around the
            // button's center instead of its top-left corner.
            gfx.m_280168_().m_252880_(-cx, -cy, 0);
        }

        /** Draw the white press overlay (call inside pushPressTransform block). */
        protected void drawPressOverlay(GuiGraphics gfx) {
            float f = pressFlash();
            if (f <= 0f) return;
            // Overlay alpha runs from 0x46 at the press down to 0, e.g. round(0.5 · 0x46) = 35 at
            // half strength; the RGB is always white.
            int alpha = Math.round(f * 0x46);
            int overlay = (alpha << 24) | 0x00FFFFFF;
            gfx.m_280509_(this.m_252754_(), this.m_252907_(),
                    this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(),
                    overlay);
        }

        /** Draw the button label centered, scaled by uiScale. */
        protected void drawButtonText(GuiGraphics gfx, String text, int color) {
            // Treats the label as 8 units tall before scaling and centers that height vertically
            // in the button.
            float topY = this.m_252907_() + (this.m_93694_() - 8f * uiScale) / 2f;
            drawScaledCentered(gfx, Minecraft.m_91087_().f_91062_, text,
                    this.m_252754_() + this.m_5711_() / 2f, topY, color, uiScale);
        }
    }

    /**
     * Rounded solid-color button used for the close and card actions; its colors are fixed at
     * construction.
     */
    private static class PillButton extends FlashButton {
        private final int baseColor;
        private final int hoverColor;
        private final int textColor;
        /**
         * The card buttons pass true; the close button passes false and stays silent on hover.
         */
        private final boolean hoverSound;
        /**
         * Hover state from the previous call, so the tick plays once when f_93622_ turns true
         * rather than on every call while it stays true.
         */
        private boolean prevHovered = false;

        PillButton(int x, int y, int w, int h, String text,
                   int baseColor, int hoverColor, int textColor, boolean hoverSound,
                   float uiScale, OnPress onPress) {
            super(x, y, w, h, text, uiScale, onPress);
            this.baseColor = baseColor;
            this.hoverColor = hoverColor;
            this.textColor = textColor;
            this.hoverSound = hoverSound;
        }

        @Override
        public void m_87963_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
            if (hoverSound && this.f_93622_ && !prevHovered) playHoverTick();
            prevHovered = this.f_93622_;
            pushPressTransform(gfx);
            int color = this.f_93622_ ? hoverColor : baseColor;
            // Corner radius of 3 design units, at least 1.
            int r = Math.max(1, Math.round(3 * uiScale));
            fillRounded(gfx, this.m_252754_(), this.m_252907_(), this.m_5711_(), this.m_93694_(),
                    color, r);
            drawButtonText(gfx, this.m_6035_().getString(), textColor);
            drawPressOverlay(gfx);
            // The overlay is drawn before this call, inside the transform, so it shrinks with the
            // button.
            gfx.m_280168_().m_85849_();
        }
    }

    /** Sub-tab pill — selected fills with category color, hover gets a lighter background. */
    private static class TabButton extends FlashButton {
        /**
         * The category decides the selected fill color. selected is fixed because the tab row is
         * rebuilt on every change.
         */
        private final Category category;
        private final boolean selected;

        TabButton(int x, int y, int w, int h, String text,
                  Category category, boolean selected, float uiScale, OnPress onPress) {
            super(x, y, w, h, text, uiScale, onPress);
            this.category = category;
            this.selected = selected;
        }

        @Override
        public void m_87963_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
            pushPressTransform(gfx);
            // Selected tabs ignore hover and keep the category fill; the others switch between two
            // dark grays.
            int bg = selected ? category.color
                    : (this.f_93622_ ? COLOR_TAB_HOVER : COLOR_TAB_BG);
            int r = Math.max(1, Math.round(4 * uiScale));
            fillRounded(gfx, this.m_252754_(), this.m_252907_(), this.m_5711_(), this.m_93694_(),
                    bg, r);
            // Near-black text on the colored selected fill, light text otherwise.
            int textColor = selected ? 0xFF0A0A0A
                    : (this.f_93622_ ? COLOR_TEXT_HOVER : COLOR_TEXT);
            drawButtonText(gfx, this.m_6035_().getString(), textColor);
            drawPressOverlay(gfx);
            gfx.m_280168_().m_85849_();
        }
    }

    /** Top-level mode tab — text only, no fill. Active via underline. */
    private static class ModeButton extends FlashButton {
        private final Mode mode;
        private final boolean selected;

        ModeButton(int x, int y, int w, int h, String text,
                   Mode mode, boolean selected, float uiScale, OnPress onPress) {
            super(x, y, w, h, text, uiScale, onPress);
            this.mode = mode;
            this.selected = selected;
        }

        @Override
        public void m_87963_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
            pushPressTransform(gfx);
            // Three text shades: bright when selected, mid when hovered, dim otherwise; the
            // screen's underline also marks the selection.
            int color = selected ? COLOR_TEXT
                    : (this.f_93622_ ? COLOR_TEXT_HOVER : COLOR_TEXT_DIM);
            drawButtonText(gfx, this.m_6035_().getString(), color);
            drawPressOverlay(gfx);
            gfx.m_280168_().m_85849_();
        }
    }

    // ---- Sound ----

    private static void playClick() {
        // All three sounds use SoundEvents.f_12490_ and differ only in their two float arguments:
        // 1.0/1.0 here, 0.22/1.7 for hover and 0.9/0.75 for mode switches. Each is skipped when
        // mc.f_91074_ is null.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) mc.f_91074_.m_5496_(SoundEvents.f_12490_.m_203334_(), 1.0f, 1.0f);
    }

    private static void playHoverTick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) mc.f_91074_.m_5496_(SoundEvents.f_12490_.m_203334_(), 0.22f, 1.7f);
    }

    private static void playModeSwitch() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) mc.f_91074_.m_5496_(SoundEvents.f_12490_.m_203334_(), 0.9f, 0.75f);
    }

    // ---- Map actions ----

    private void sendCommand(String command) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is sent while mc.f_91074_ is null.
        if (mc.f_91074_ == null) return;
        // The command is sent to the server as a network packet.
        NetworkHandler.sendToServer(command);
    }

    private void joinTeam(MapEntry map, String team) {
        playClick();
        // For inferno and "ct" this yields "fpsm map modify cs inferno team teams ct players @p
        // join".
        String command = String.format(
                "fpsm map modify %s %s team teams %s players @p join",
                map.gameType(), map.id(), team);
        sendCommand(command);
        // Sent after the join command, and only by the two join actions; startMatch sends no such
        // packet.
        NetworkHandler.sendTeleportToMatchEnd(map.gameType(), map.id());
        // Runs last, after both packets have been handed to NetworkHandler.
        Minecraft.m_91087_().m_91152_(null);
    }

    private void joinNoTeam(MapEntry map) {
        playClick();
        // For agency this yields "fpsm map modify cs agency team join @p", with no team name.
        String command = String.format(
                "fpsm map modify %s %s team join @p",
                map.gameType(), map.id());
        sendCommand(command);
        NetworkHandler.sendTeleportToMatchEnd(map.gameType(), map.id());
        Minecraft.m_91087_().m_91152_(null);
    }

    private void startMatch(MapEntry map) {
        playClick();
        // For dust2 this yields "fpsm map modify cs dust2 debug start"; the GO button on every
        // unlocked card calls this method.
        String command = String.format(
                "fpsm map modify %s %s debug start",
                map.gameType(), map.id());
        sendCommand(command);
        Minecraft.m_91087_().m_91152_(null);
    }
}
