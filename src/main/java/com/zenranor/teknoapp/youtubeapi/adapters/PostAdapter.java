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
import f.c.g.b.a.c_2;
import f.c.j.e.e_2;
import f.c.j.f.h_2;

import java.util.ArrayList;

/**
 * Binds Video items to rows from youtube_post_layout. Tapping a row passes its Video to the
 * listener given at construction.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostHolder> {

    private final VideoClickListener listener;
    private Context context=null;
    private ArrayList<Video> items;
    public String logTag="Fresco";

    public PostAdapter(Context context, ArrayList<Video> list, VideoClickListener listener) {
        items = list;
        this.context=context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PostHolder holder, final int position) {
        TextView title = holder.titleText;
        TextView des = holder.descText;
        TextView date = holder.dateText;
        SimpleDraweeView tumb = holder.thumbImage;



        Video video = items.get(position);
        title.setText(video.getTitle());
        des.setText(video.getDescription());
        date.setText(video.getDate());

        // The click listener is set again on every bind because holders are recycled. Each closure
        // keeps the Video for this position.
        holder.bindClickListener(items.get(position),listener);
        try{

            // By this point the text and click handling are already bound, so a disabled setting
            // skips only the thumbnail.
            if (!GeneralSettings.getInstance().isEnabled())
                return;

       //image prefetching
   ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(holder.thumbImage,items.get(position).getThumbnailUrl()));

        //image request
        f.c.j.n.b_2 imageRequestBuilder = f.c.j.n.b_2.r(Uri.parse(video.getThumbnailUrl()));
        // Any exception from here through setController is caught below and logged. Unlike
        // CommentAdapter, there is no check on the thumbnail URL first.
        imageRequestBuilder.B(new e_2(450, 450));
        imageRequestBuilder.v(true);
        imageRequestBuilder.w(f.c.j.n.a.c_2.FULL_FETCH);
        imageRequestBuilder.A(f.c.j.e.d_2.HIGH);
        imageRequestBuilder.y(true);
            final f.c.j.n.a imageRequest = imageRequestBuilder.a();


      h_2 imagePipeline = c_2.a();
        imagePipeline.c();
        imagePipeline.b();
        imagePipeline.a();
        f.c.e.c_2<f.c.d.h.a<f.c.j.k.b_2>> dataSource = imagePipeline.d(imageRequest, context);

    try{

            f.c.j.g.b_2 dataSubscriber = new f.c.j.g.b_2() {
                @Override
                public void e(f.c.e.c_2 dataSource) {
                }
                @Override
                public void g(Bitmap dataSource) {
                    if (dataSource == null) {
                        Log.d(logTag, "Bitmap data source returned success, but bitmap null.");
                    }
                }
            };

            dataSource.m(dataSubscriber, f.c.d.b.a.a());


    }finally {
        // The finally block releases the data source even when subscribing throws.
        if (dataSource != null) {
            dataSource.close();
        }
    }

        //DraweeControllerBuilder used to the loading images
        f.c.g.d.b_2 controller = c_2.g()
                .C(tumb.getController())
                .D(true)
                .B(imageRequest);

            //show images
    tumb.setController(controller.a());


}catch (Exception e){

            Log.w(e.toString(),"Hata! Resim yüklenemedi.");

        }



    }

    @Override
    public PostAdapter.PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_post_layout, parent, false);
        return new PostHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the four views looked up by id once per inflated row.
     */
    public static class PostHolder extends RecyclerView.ViewHolder {
        TextView titleText,descText,dateText;
        SimpleDraweeView thumbImage;

        public PostHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.textViewTitle);
            descText=itemView.findViewById(R.id.textViewDes);
            dateText=itemView.findViewById(R.id.textViewDate);
            thumbImage=itemView.findViewById(R.id.ImageThumb);
        }

        /**
         * This replaces any listener left from a previous bind. The listener must be non-null,
         * because onClick calls it directly.
         */
        public void bindClickListener(final Video video, final VideoClickListener listener)
                            {
                                this.itemView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        listener.onVideoClick(video);
                                    }
                                });
                            }
                        }

                    }
