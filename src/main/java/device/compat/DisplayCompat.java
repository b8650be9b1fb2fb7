/*
 * Static pass-throughs to newer Android graphics and window APIs: applying a surface transaction
 * on draw, copying a font into a builder, shaping a space to find the font a paint resolves, and
 * reading each rounded display corner from window insets.
 */
package device.compat;

public abstract class DisplayCompat {

    public static void applyTransactionOnDraw(final android.view.AttachedSurfaceControl decorView, final android.view.SurfaceControl.Transaction transaction) {
        // The transaction is applied along with the view's next draw, not immediately.
        decorView.applyTransactionOnDraw(transaction);
    }

    public static android.graphics.fonts.Font.Builder createFontBuilder(final android.graphics.fonts.Font font) {
        return new android.graphics.fonts.Font.Builder(font);
    }

    public static android.graphics.fonts.Font getGlyphFont(final android.graphics.text.PositionedGlyphs placed_glyphs) {
        // Paired with shapeSpaceGlyphs, this gives the font the paint uses for the first shaped
        // glyph.
        return placed_glyphs.getFont(0);
    }

    public static android.graphics.text.PositionedGlyphs shapeSpaceGlyphs(final android.graphics.Paint paint) {
        // Shapes the single-character range 0 to 1 of a space, with the context equal to that
        // range, starting at origin 0,0, left to right.
        return android.graphics.text.TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0, 0, false, paint);
    }

    /**
     * The result is null where the display reports no such corner.
     */
    public static android.view.RoundedCorner getTopLeftCorner(final android.view.WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(android.view.RoundedCorner.POSITION_TOP_LEFT);
    }

    public static android.view.RoundedCorner getTopRightCorner(final android.view.WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(android.view.RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static android.view.RoundedCorner getBottomRightCorner(final android.view.WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(android.view.RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

    public static android.view.RoundedCorner getBottomLeftCorner(final android.view.WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(android.view.RoundedCorner.POSITION_BOTTOM_LEFT);
    }
}
