/*
 * Checks, under Robolectric with native graphics, that DisplayCompat passes window, font and inset
 * calls through to the platform. An activity is built and set up so its window's root surface
 * control can take a transaction. The glyph font of a shaped space is read and rebuilt through a
 * font builder. Insets with only two corners set are then read back one corner at a time.
 */
package device.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import ambashdata.android.app.MainActivity;

import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.view.RoundedCorner;
import android.view.SurfaceControl;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayCompatTest {
    @Test
    public void forwardsDisplayAndTextCalls() throws Exception {
        // setup() takes the activity through create, start and resume, so its window is in place
        // before the root surface control is asked for.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DisplayCompat.applyTransactionOnDraw(activity.getWindow().getRootSurfaceControl(), new SurfaceControl.Transaction());

        Font font = DisplayCompat.getGlyphFont(DisplayCompat.shapeSpaceGlyphs(new Paint()));
        assertNotNull(font);
        assertNotNull(DisplayCompat.createFontBuilder(font).build());

        RoundedCorner topLeft = new RoundedCorner(RoundedCorner.POSITION_TOP_LEFT, 8, 10, 10);
        RoundedCorner bottomRight = new RoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT, 12, 90, 190);
        WindowInsets insets = new WindowInsets.Builder()
                .setRoundedCorner(RoundedCorner.POSITION_TOP_LEFT, topLeft)
                .setRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT, bottomRight)
                .build();
        assertEquals(topLeft, DisplayCompat.getTopLeftCorner(insets));
        // Corners that the builder never set come back null, so each getter must read its own
        // position and not fall back to another corner.
        assertNull(DisplayCompat.getTopRightCorner(insets));
        assertEquals(bottomRight, DisplayCompat.getBottomRightCorner(insets));
        assertNull(DisplayCompat.getBottomLeftCorner(insets));
    }
}
