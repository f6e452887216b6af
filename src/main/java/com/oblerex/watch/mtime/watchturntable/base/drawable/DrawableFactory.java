/*
 * Turns integer type codes into ready-made backgrounds. createBtn maps a TYPE_BTN code to a
 * ButtonDrawableCreator setup and returns its state list, while createSimpleRect maps a TYPE_RECT
 * code to a single stateless rounded rectangle built through DrawableCreator. The short overloads
 * fill in the sub theme from ThemeRepository and a radius of 8 dp, or 4 dp for the small variants,
 * converted to pixels with DimensionConvert before the shared path runs. Theme colors are read
 * from the AppTheme passed in at the time of each call.
 */
package com.oblerex.watch.mtime.watchturntable.base.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.cydanix.zilib.util.common.DimensionConvert;
import com.oblerex.watch.mtime.watchturntable.base.theme.AppTheme;
import com.oblerex.watch.mtime.watchturntable.base.theme.ThemeRepository;

public class DrawableFactory {

    public static final int COLOR_WHITE = Color.parseColor("#FFFFFF");
    public static final int COLOR_GRAY = Color.parseColor("#9a9a9a");
    public static final int COLOR_GRAY_DARK = Color.parseColor("#595959");
    public static final int COLOR_GRAY_LIGHT = Color.parseColor("#e0e0e0");
    private static final int COLOR_BLACK = Color.parseColor("#000000");
    /**
     * A color of 0 is fully transparent; the rect builders also pass this constant in the
     * strokeWidth position, where 0 means no border.
     */
    public static final int COLOR_TRANSPARENT = 0;

    public static final int ROUND_RADIUS_NORMAL_DP = 8;
    public static final int ROUND_RADIUS_SMALL_DP = 4;
    /**
     * Applied raw, without dp conversion, for the thin frame types, and converted to pixels for
     * the bold ones.
     */
    public static final int STROKE_WIDTH_DP = 1;

    /**
     * Button type codes accepted by createBtn; any other value matches no case and gets no
     * overrides.
     */
    public static final int TYPE_BTN_FRAME = 1001;
    public static final int TYPE_BTN_FRAME_BOLD = 1002;
    public static final int TYPE_BTN_ANTI_COLOR_FRAME = 1003;
    public static final int TYPE_BTN_ANTI_COLOR_BOLD_FRAME = 1004;
    public static final int TYPE_BTN_ANTI_COLOR = 1005;
    public static final int TYPE_BTN_THEME = 1006;
    public static final int TYPE_BTN_DELETE = 1007;
    public static final int TYPE_BTN_FRAME_THEME = 1008;

    public static Drawable createBtn(Context context,
                                     int buttonType) {

        return createBtn(context, buttonType, ThemeRepository.getInstance().getSubTheme());
    }
    public static Drawable createSmallBtn(Context context,
                                     int buttonType) {
        return createBtn(context, buttonType, ThemeRepository.getInstance().getSubTheme(), ROUND_RADIUS_SMALL_DP);
    }


    public static Drawable createBtn(Context context,
                                     int buttonType,
                                     AppTheme appTheme) {
        return createBtn(context, buttonType, appTheme, ROUND_RADIUS_NORMAL_DP);
    }

    public static Drawable createBtn(Context context,
                                     int buttonType,
                                     AppTheme appTheme, int roundRadius) {
        // roundRadius arrives in dp here and leaves as pixels; the other createBtn overloads only
        // choose the dp value.
        int radius = DimensionConvert.dp2px(context, roundRadius);
        // If dp2px maps 1 dp to 3 px, the bold stroke is 3 px wide, while types that use
        // STROKE_WIDTH_DP directly get a 1 px stroke.
        int strokeWidthBold = DimensionConvert.dp2px(context, STROKE_WIDTH_DP);
        ButtonDrawableCreator creator = new ButtonDrawableCreator();
        // Base settings that each case may override; an unknown type keeps them, giving a
        // transparent button with no border that turns light gray when pressed.
        creator.withPressedColor(COLOR_GRAY_LIGHT)
                .withDisableColor(COLOR_GRAY)
                .withRoundRadius(radius);
        switch (buttonType) {
            case TYPE_BTN_FRAME:
                creator.withMainColor(COLOR_TRANSPARENT)
                        .withPressedColor(appTheme.getMainColor())
                        .withStrokeWidth(STROKE_WIDTH_DP)
                        .withStrokeColor(COLOR_BLACK);
                break;
            case TYPE_BTN_FRAME_THEME:
                creator.withMainColor(COLOR_TRANSPARENT)
                        .withPressedColor(COLOR_GRAY_LIGHT)
                        .withStrokeWidth(strokeWidthBold)
                        .withStrokeColor(appTheme.getMainColor());
                break;
            case TYPE_BTN_FRAME_BOLD:
                creator.withMainColor(COLOR_TRANSPARENT)
                        .withPressedColor(appTheme.getMainColor())
                        .withStrokeWidth(strokeWidthBold)
                        .withStrokeColor(COLOR_BLACK);
                break;
            // No pressed color is set here, so this frame keeps the light gray pressed fill from
            // the base settings.
            case TYPE_BTN_ANTI_COLOR_FRAME:
                creator.withMainColor(COLOR_TRANSPARENT)
                        .withStrokeWidth(STROKE_WIDTH_DP)
                        .withStrokeColor(COLOR_GRAY_LIGHT);
                break;
            case TYPE_BTN_ANTI_COLOR_BOLD_FRAME:
                creator.withMainColor(COLOR_TRANSPARENT)
                        .withStrokeWidth(strokeWidthBold)
                        .withStrokeColor(COLOR_WHITE);
                break;
            // This and the two filled types below set no stroke width, so create draws them
            // without a border.
            case TYPE_BTN_ANTI_COLOR:
                creator.withMainColor(Color.BLACK)
                        .withPressedColor(appTheme.getMainColor());
                break;
            case TYPE_BTN_THEME:
                creator.withMainColor(appTheme.getMainColor())
                        .withPressedColor(COLOR_BLACK);
                break;
            case TYPE_BTN_DELETE:
                creator.withMainColor(appTheme.getDeleteColor())
                        .withPressedColor(COLOR_BLACK);
                break;
        }
        return creator.create();
    }

    /**
     * Rect type codes for createSimpleRect; unknown values get the same black rectangle as
     * TYPE_RECT_ROUND_BLACK.
     */
    public static final int TYPE_RECT_ROUND_BLACK = 2001;
    public static final int TYPE_RECT_ROUND_THEME = 2002;
    public static final int TYPE_RECT_ROUND_TRANSPARENT_THEME_STROKE = 2003;
    public static final int TYPE_RECT_ROUND_TRANSPARENT_GRAY_STROKE = 2004;
    public static final int TYPE_RECT_WARN = 2005;


    public static Drawable createSimpleRect(Context context, int rectType) {
        return createSimpleRect(context, DimensionConvert.dp2px(context, ROUND_RADIUS_NORMAL_DP), rectType, ThemeRepository.getInstance().getSubTheme());
    }

    public static Drawable createSmallSimpleRect(Context context, int rectType) {
        return createSimpleRect(context, DimensionConvert.dp2px(context, ROUND_RADIUS_SMALL_DP), rectType, ThemeRepository.getInstance().getSubTheme());
    }

    public static Drawable createTinySimpleRect(Context context, int rectType) {
        // Half the small radius in pixels, e.g. 12 px becomes 6 px; integer division drops a
        // remainder, so 13 px would also become 6.
        return createSimpleRect(context, DimensionConvert.dp2px(context, ROUND_RADIUS_SMALL_DP) / 2, rectType, ThemeRepository.getInstance().getSubTheme());
    }

    /**
     * roundRadius is used as pixels here, with no dp conversion, unlike createBtn.
     */
    public static Drawable createSimpleRect(Context context, int roundRadius, int rectType) {

        return createSimpleRect(context, roundRadius, rectType, ThemeRepository.getInstance().getSubTheme());
    }

    public static Drawable createSimpleRect(Context context, int roundRadius,
                                            int rectType, AppTheme appTheme) {
        // Only the two transparent stroke types use this width; the others pass 0 and get no
        // border.
        int strokeWidthBold = DimensionConvert.dp2px(context, STROKE_WIDTH_DP);
        Drawable rectDrawable;
        switch (rectType) {
            case TYPE_RECT_ROUND_BLACK:
                rectDrawable = createSimpleRect(roundRadius, COLOR_BLACK, COLOR_BLACK, COLOR_TRANSPARENT, COLOR_BLACK);
                break;
            case TYPE_RECT_ROUND_THEME:
                rectDrawable = createSimpleRect(roundRadius, appTheme.getMainColor(), appTheme.getEndColor(), COLOR_TRANSPARENT, COLOR_BLACK);
                break;
            case TYPE_RECT_ROUND_TRANSPARENT_THEME_STROKE:
                rectDrawable = createSimpleRect(roundRadius, COLOR_TRANSPARENT, COLOR_TRANSPARENT, strokeWidthBold, appTheme.getMainColor());
                break;
            case TYPE_RECT_ROUND_TRANSPARENT_GRAY_STROKE:
                rectDrawable = createSimpleRect(roundRadius, COLOR_TRANSPARENT, COLOR_TRANSPARENT, strokeWidthBold, COLOR_GRAY_LIGHT);
                break;
            case TYPE_RECT_WARN:
                // The stroke color here has no effect because the width passed is 0.
                rectDrawable = createSimpleRect(roundRadius, appTheme.getWarnColor(), appTheme.getWarnColor(), COLOR_TRANSPARENT, COLOR_GRAY_LIGHT);
                break;
            default:
                rectDrawable = createSimpleRect(roundRadius, COLOR_BLACK, COLOR_BLACK, COLOR_TRANSPARENT, COLOR_BLACK);
                break;
        }
        return rectDrawable;
    }

    public static Drawable createSimpleRect(int roundRadius,
                                            int startColor, int endColor,
                                            int strokeWidth, int strokeColor) {
        // Only the width decides whether a border is drawn, unlike ButtonDrawableCreator, which
        // also requires a non-zero color.
        StrokeStyle strokeStyle = strokeWidth == 0 ? null :
                new StrokeStyle(strokeWidth, strokeColor);

        // Returns one GradientDrawable with no pressed or disabled states, rounded by
        // create(roundRadius).
        return new DrawableCreator(new RoundRectShape(roundRadius),
                new ColorGradient(startColor, endColor),
                strokeStyle).create(roundRadius);
    }

    /**
     * Solid fill in one color with no border; the color passed as stroke color is ignored since
     * the width is 0.
     */
    public static Drawable createSimpleRect(int roundRadius,
                                            int color) {
        return createSimpleRect(roundRadius, color, color, 0, color);
    }
}
