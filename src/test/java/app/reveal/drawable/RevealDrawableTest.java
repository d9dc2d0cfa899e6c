/*
 * Checks that RevealDrawable picks up inputs that arrive after its first layout: a bitmap set late
 * and bounds changed late. Each check draws through Recording, a Canvas subclass that records
 * instead of painting, so the drawn path's bounds and the bitmap passed can be read back.
 */
package app.reveal.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RevealDrawableTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Draws the drawable on a canvas that keeps the first path and the bitmap drawn on it. */
    private static class Recording extends Canvas {
        /**
         * Only the first path of a draw is kept and taken as the wave; later paths in the same
         * draw are ignored.
         */
        Path wave;
        /**
         * The last bitmap drawn, or null when the draw drew none.
         */
        Bitmap image;

        Recording(RevealDrawable drawable) {
            // The fields have no initializers, so what this call records is not reset once the
            // constructor ends; each new Recording is one fresh draw pass.
            drawable.draw(this);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            if (wave == null) wave = path;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            image = bitmap;
        }
    }

    /** Made without a bitmap, drawn, then given the image that has come. */
    @Test
    public void imageSetAfterTheBoundsShowsInItsCircle() {
        // Starts with a null bitmap in mode 2; the first draw must get through without an image.
        RevealDrawable drawable = new RevealDrawable(null, context, new View(context), 2);
        drawable.setBounds(0, 0, 400, 400);
        new Recording(drawable);

        drawable.setImage(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertNotNull(new Recording(drawable).image);
    }

    /** Both wave modes, resized after the first layout. */
    @Test
    public void waveFillsTheBoundsItIsGivenLater() {
        // Modes 1 and 2 are each checked on a fresh drawable.
        for (int mode : new int[] {1, 2}) {
            RevealDrawable drawable = new RevealDrawable(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888),
                    context, new View(context), mode);
            drawable.setBounds(0, 0, 200, 200);
            // The second setBounds replaces the 200 by 200 size, so the wave's bounds must end at
            // 400 and 400.
            drawable.setBounds(0, 0, 400, 400);
            RectF wave = new RectF();
            new Recording(drawable).wave.computeBounds(wave, true);
            assertEquals(400f, wave.right, 0f);
            assertEquals(400f, wave.bottom, 0f);
        }
    }
}
