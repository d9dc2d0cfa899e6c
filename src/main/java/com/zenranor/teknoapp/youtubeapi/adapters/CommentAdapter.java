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
import f.c.e.c_2;
import f.c.j.e.e_2;
import f.c.j.f.h_2;

import java.util.ArrayList;

/**
 * Binds Comment items to rows inflated from youtube_comment_layout. The list passed in is kept by
 * reference, so later changes to it show only after the adapter is notified.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    private ArrayList<Comment> items;
    /**
     * This field is static, so the context from the most recently built adapter is shared by every
     * instance.
     */
    private static Context appContext=null;
    public String logTag="Fresco";

    public CommentAdapter(Context context, ArrayList<Comment> list) {
        items = list;
        appContext=context;
    }

    @Override
    public void onBindViewHolder(CommentAdapter.CommentHolder holder, final int position) {
        TextView userName = holder.nameText;
        TextView feedback = holder.feedbackText;
        final SimpleDraweeView profileIcon = holder.profileImage;



        // The position must lie in 0..items.size()-1, the range that getItemCount reports.
        Comment comment = items.get(position);
        userName.setText(comment.getName());
        feedback.setText(comment.getText());
        try{
            // Only URLs starting with "http", which includes "https", get image work. A null or
            // any other value skips it for this row.
            if(comment.getImageUrl()!=null&&comment.getImageUrl().startsWith("http")){
                try{

                // When the setting is off, this return ends the whole bind after the text is set,
                // so no prefetch or request is made.
                if (!GeneralSettings.getInstance().isEnabled())
                    return;


           //image prefetching
           ImagePrefetcher.getInstance().submit(ImagePrefetcher.createRequest(holder.profileImage,items.get(position).getImageUrl()));

                //image request
                f.c.j.n.b_2 imageRequestBuilder = f.c.j.n.b_2.r(Uri.parse(comment.getImageUrl()));
                imageRequestBuilder.B(new e_2(450, 450));
                imageRequestBuilder.v(true);
                imageRequestBuilder.w(f.c.j.n.a.c_2.FULL_FETCH);
                imageRequestBuilder.A(f.c.j.e.d_2.HIGH);
                imageRequestBuilder.y(true);
                final f.c.j.n.a imageRequest = imageRequestBuilder.a();


                h_2 imagePipeline = f.c.g.b.a.c_2.a();
                imagePipeline.c();
                imagePipeline.b();
                imagePipeline.a();
                c_2<f.c.d.h.a<f.c.j.k.b_2>> dataSource = imagePipeline.d(imageRequest, appContext);

                try{

                        f.c.j.g.b_2 dataSubscriber = new f.c.j.g.b_2() {
                            @Override
                            public void e(c_2 dataSource) {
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
                f.c.g.d.b_2 controller = f.c.g.b.a.c_2.g()
                        .C(profileIcon.getController())
                        .D(true)
                        .B(imageRequest);


                //show images
                profileIcon.setController(controller.a());

                }catch (Exception e){

                    Log.w(e.toString(),"Hata! Resim yüklenemedi.");

                }
            }


    }catch (Exception e){

        // Any exception thrown while binding the image is printed here, and the row keeps the text
        // set above.
        e.printStackTrace();

        }



    }

    @Override
    public CommentAdapter.CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_comment_layout, parent, false);
        return new CommentHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }




    /**
     * Looks up the three views by id once per inflated row, so binding a recycled row skips
     * findViewById.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        TextView nameText,feedbackText;
        SimpleDraweeView profileImage;

        public CommentHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.textViewName);
            profileImage=itemView.findViewById(R.id.profile_image);
            feedbackText=itemView.findViewById(R.id.feedback);
        }

    }

}
