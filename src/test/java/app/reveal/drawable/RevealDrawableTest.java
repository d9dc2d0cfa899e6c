package app.reveal.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The drawable drawn into a bitmap, with the host's real graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RevealDrawableTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap red() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    private static Bitmap draw(RevealDrawable drawable, int size) {
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(out));
        return out;
    }

    /** Made without a bitmap, drawn, then given the image that has come. */
    @Test
    public void imageSetAfterTheBoundsShowsInItsCircle() {
        RevealDrawable drawable = new RevealDrawable(null, context, new View(context), 2);
        drawable.setBounds(0, 0, 400, 400);
        draw(drawable, 400);

        drawable.setImage(red());
        Bitmap out = draw(drawable, 400);
        int[] pixels = new int[400 * 400];
        out.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        assertTrue(IntStream.of(pixels).anyMatch(p -> p == Color.RED));
    }

    /** Both wave modes, resized after the first layout. */
    @Test
    public void waveFillsTheBoundsItIsGivenLater() {
        for (int mode : new int[] {1, 2}) {
            RevealDrawable drawable = new RevealDrawable(red(), context, new View(context), mode);
            drawable.setBounds(0, 0, 200, 200);
            drawable.setBounds(0, 0, 400, 400);
            assertEquals(Color.WHITE, draw(drawable, 400).getPixel(390, 390));
        }
    }
}
