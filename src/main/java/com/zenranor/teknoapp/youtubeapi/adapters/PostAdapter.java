/*
 * Shows Video objects as rows with title, description, date and a thumbnail loaded through Fresco,
 * and forwards a row tap to the VideoClickListener given at construction. onCreateViewHolder
 * inflates the row, and PostHolder caches its four views. onBindViewHolder fills the text, rebinds
 * the click handler to the current video and clears the old image. When GeneralSettings is
 * enabled, it then builds a 450-pixel request for the thumbnail URL. Any exception while building
 * the request, for example from Uri.parse on a null URL, is caught and logged, leaving the row's
 * text and click handler in place.
 */
package com.zenranor.teknoapp.youtubeapi.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.youtubeapi.callbacks.VideoClickListener;
import com.zenranor.teknoapp.youtubeapi.models.Video;
import com.facebook.drawee.view.SimpleDraweeView;

import app.core.util.images.ImagePrefetcher;
import app.settings.GeneralSettings;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostHolder> {

    /**
     * One listener instance serves every row; PostHolder wraps it per bind together with that
     * row's video.
     */
    private final VideoClickListener listener;
    private Context context=null;
    private ArrayList<Video> items;
    public String logTag="Fresco";

    /**
     * The list is kept by reference, and the context is used only as the caller context of the
     * image fetch.
     */
    public PostAdapter(Context context, ArrayList<Video> list, VideoClickListener listener) {
        items = list;
        this.context=context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PostHolder holder, final int position) {
        TextView title = holder.titleText;
        TextView description = holder.descText;
        TextView date = holder.dateText;
        SimpleDraweeView thumb = holder.thumbImage;



        Video video = items.get(position);
        title.setText(video.getTitle());
        description.setText(video.getDescription());
        date.setText(video.getDate());

        // The handler is replaced on every bind, so a recycled row opens the video it now shows,
        // not the one it showed before.
        holder.bindClickListener(items.get(position),listener);
        // A recycled row drops the thumbnail of the video it showed before.
        thumb.setController(null);
        try{

            // Returning here still leaves the row clickable, because the click handler was bound
            // above.
            if (!GeneralSettings.getInstance().isEnabled())
                return;

       //image prefetching
   ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(holder.thumbImage,items.get(position).getThumbnailUrl()));

        //image request
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(video.getThumbnailUrl()));
        // The decode is scaled toward 450 by 450 pixels, which bounds the bitmap size of the
        // thumbnail.
        imageRequestBuilder.setResizeOptions(new ResizeOptions(450, 450));
        imageRequestBuilder.setLocalThumbnailPreviewsEnabled(true);
        // FULL_FETCH allows a network fetch when neither memory nor disk cache holds the
        // thumbnail.
        imageRequestBuilder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
        imageRequestBuilder.setRequestPriority(Priority.HIGH);
        imageRequestBuilder.setProgressiveRenderingEnabled(true);
            final ImageRequest imageRequest = imageRequestBuilder.build();


      ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
        // The same imageRequest object is later given to the controller, so both use identical
        // resize and priority settings.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);

    try{

            // This subscriber only logs a successful result with a null bitmap and ignores
            // failures. The visible thumbnail comes from the controller below.
            BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
                @Override
                public void onFailureImpl(DataSource dataSource) {
                }
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap == null) {
                        Log.d(logTag, "Bitmap data source returned success, but bitmap null.");
                    }
                }
            };

            // Callbacks run on the thread that delivers the result, because CallerThreadExecutor
            // does not switch threads.
            dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());


    }finally {
        if (dataSource != null) {
            dataSource.close();
        }
    }

        //DraweeControllerBuilder used to the loading images
        AbstractDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setOldController(thumb.getController())
                .setTapToRetryEnabled(true)
                .setImageRequest(imageRequest);

            //show images
    thumb.setController(controller.build());


}catch (Exception e){

            // Exceptions from the prefetch, the request or the controller end here. The row keeps
            // its text and click handler, but the tap-to-retry controller is not installed.
            Log.w(e.toString(),"Hata! Resim yüklenemedi.");

        }



    }

    @Override
    public PostAdapter.PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_post_layout, parent, false);
        return new PostHolder(view);
    }


    @Override
    public int getItemCount() {
        // The count follows the list passed in, which ChannelFragment replaces by building a new
        // adapter.
        return items.size();
    }


    /**
     * Holds the four row views and attaches the tap handler that carries the row's current Video.
     */
    public static class PostHolder extends RecyclerView.ViewHolder {
        TextView titleText,descText,dateText;
        SimpleDraweeView thumbImage;

        public PostHolder(View itemView) {
            super(itemView);

            // These ids must exist in youtube_post_layout. A missing one leaves a null field, and
            // setText in onBindViewHolder throws before the try block.
            titleText = itemView.findViewById(R.id.textViewTitle);
            descText=itemView.findViewById(R.id.textViewDes);
            dateText=itemView.findViewById(R.id.textViewDate);
            thumbImage=itemView.findViewById(R.id.ImageThumb);
        }

        /**
         * A new OnClickListener capturing this video and listener is created on each call. A null
         * listener only fails when the row is tapped.
         */
        public void bindClickListener(final Video video, final VideoClickListener listener)
                            {
                                this.itemView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        // The listener receives the exact Video object from the
                                        // adapter's list, not a copy.
                                        listener.onVideoClick(video);
                                    }
                                });
                            }
                        }

                    }
