package app.core.util.images;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Fetches a row's image into Fresco's bitmap cache before the row's controller asks for it.
 */
public class ImagePrefetcher {

    private static final ImagePrefetcher instance = new ImagePrefetcher();

    public static ImagePrefetcher getInstance() {
        return instance;
    }

    /** A prefetch of url for the given view; a null or empty url gives a task that does nothing. */
    public static Runnable createRequest(final SimpleDraweeView view, final String url) {
        return new Runnable() {
            @Override
            public void run() {
                if (url != null && !url.isEmpty()) {
                    Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(Uri.parse(url)), view.getContext());
                }
            }
        };
    }

    public void submit(Runnable request) {
        request.run();
    }
}
