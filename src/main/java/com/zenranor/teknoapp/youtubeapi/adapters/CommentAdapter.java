/*
 * Shows a list of Comment objects in a RecyclerView, putting each author name and text into two
 * TextViews and loading the avatar URL into a Fresco SimpleDraweeView. onCreateViewHolder inflates
 * the row layout, and CommentHolder looks up its three views once. onBindViewHolder then fills
 * them for each position. The image is requested only when the URL starts with "http" and
 * GeneralSettings reports enabled; otherwise the row keeps its text and an empty image. Exceptions
 * during image setup are logged and swallowed, so the text set before them stays visible.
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
import com.zenranor.teknoapp.youtubeapi.models.Comment;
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

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    /**
     * The constructor stores the caller's list by reference, so items added to it later appear
     * only after the adapter is notified of the change.
     */
    private ArrayList<Comment> items;
    private static Context appContext=null;
    public String logTag="Fresco";

    /**
     * The context is used only as the caller context of the decoded-image fetch in
     * onBindViewHolder.
     */
    public CommentAdapter(Context context, ArrayList<Comment> list) {
        items = list;
        appContext=context;
    }

    @Override
    public void onBindViewHolder(CommentAdapter.CommentHolder holder, final int position) {
        TextView userName = holder.nameText;
        TextView feedback = holder.feedbackText;
        final SimpleDraweeView profileIcon = holder.profileImage;



        // RecyclerView supplies a position in 0..size-1 of items. The text is set before any image
        // work, so it shows even when the image branch returns early or fails.
        Comment comment = items.get(position);
        userName.setText(comment.getName());
        feedback.setText(comment.getText());
        // A recycled row drops the picture of the comment it showed before.
        profileIcon.setController(null);
        try{
            if(comment.getImageUrl()!=null&&comment.getImageUrl().startsWith("http")){
                try{

                // The setting is read on every bind. Switching it on affects only rows bound
                // afterwards, and returning here leaves this row with text and no picture.
                if (!GeneralSettings.getInstance().isEnabled())
                    return;


           //image prefetching
           ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(holder.profileImage,items.get(position).getImageUrl()));

                //image request
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(comment.getImageUrl()));
                // ResizeOptions asks the decoder to scale toward 450 by 450 pixels, which bounds
                // bitmap memory for a small avatar image.
                imageRequestBuilder.setResizeOptions(new ResizeOptions(450, 450));
                imageRequestBuilder.setLocalThumbnailPreviewsEnabled(true);
                // FULL_FETCH lets the request go to the network when no cache holds the image.
                imageRequestBuilder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
                imageRequestBuilder.setRequestPriority(Priority.HIGH);
                // With progressive rendering, a progressive JPEG is drawn in coarse passes as its
                // bytes arrive.
                imageRequestBuilder.setProgressiveRenderingEnabled(true);
                final ImageRequest imageRequest = imageRequestBuilder.build();


                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
                DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, appContext);

                try{

                        // The subscriber ignores failures and only logs when a success carries a
                        // null bitmap. The picture on screen comes from the controller built
                        // below, not from this subscriber.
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

                        // CallerThreadExecutor runs the callbacks on whichever thread delivers the
                        // result, not on a separate pool.
                        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());


                }finally {
                    if (dataSource != null) {
                            dataSource.close();
                    }
                }

                //DraweeControllerBuilder used to the loading images
                AbstractDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(profileIcon.getController())
                        .setTapToRetryEnabled(true)
                        .setImageRequest(imageRequest);


                //show images
                profileIcon.setController(controller.build());

                }catch (Exception e){

                    // Failures in prefetching, building the request or setting the controller end
                    // here. The row keeps its text, and the tap-to-retry controller is not
                    // installed.
                    Log.w(e.toString(),"Hata! Resim yüklenemedi.");

                }
            }


    }catch (Exception e){

        // Catches what escapes the inner handler, such as an exception thrown by getImageUrl
        // itself.
        e.printStackTrace();

        }



    }

    @Override
    public CommentAdapter.CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_comment_layout, parent, false);
        return new CommentHolder(view);
    }


    @Override
    public int getItemCount() {
        // The count follows the live list, so it must change together with notify calls on the
        // adapter.
        return items.size();
    }




    /**
     * Caches the row's views so that each bind avoids repeated findViewById lookups.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        TextView nameText,feedbackText;
        SimpleDraweeView profileImage;

        public CommentHolder(View itemView) {
            super(itemView);

            // These ids must exist in youtube_comment_layout. Otherwise the fields are null, and
            // setText in onBindViewHolder throws outside the try blocks.
            nameText = itemView.findViewById(R.id.textViewName);
            profileImage=itemView.findViewById(R.id.profile_image);
            feedbackText=itemView.findViewById(R.id.feedback);
        }

    }

}
