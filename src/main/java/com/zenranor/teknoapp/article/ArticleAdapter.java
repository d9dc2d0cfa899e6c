package com.zenranor.teknoapp.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.article.data.Article;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The reader's list: a header with the article picture and title, then one row per parsed element
 * (text, or an image that opens in ImageViewActivity).
 */
class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;

    private final Article article;
    private final int accentColor;
    private final int textSize;
    private final int theme;
    private Elements elements;

    ArticleAdapter(Article article, int accentColor, int textSize, int theme) {
        this.article = article;
        this.accentColor = accentColor;
        this.textSize = textSize;
        this.theme = theme;
    }

    void setElements(Elements elements) {
        this.elements = elements;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1 + (elements == null ? 0 : elements.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        return elements.get(position - 1).tagName().equals("img") ? TYPE_IMAGE : TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(context).inflate(R.layout.article_item_header, parent, false);
        } else if (viewType == TYPE_IMAGE) {
            view = new ImageView(context);
            ((ImageView) view).setAdjustViewBounds(true);
        } else {
            TextView text = new TextView(context);
            text.setTextSize(textSize);
            text.setTextIsSelectable(true);
            TextSelectionTinter.tintSelectionHandles(context, text, accentColor);
            view = text;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            ((TextView) view.findViewById(R.id.article_title)).setText(article.title);
            bindImage((ImageView) view.findViewById(R.id.article_image), article.image);
            return;
        }
        Element element = elements.get(position - 1);
        if (view instanceof ImageView) {
            bindImage((ImageView) view, element.attr("src"));
        } else {
            TextView text = (TextView) view;
            text.setText(element.text());
            text.setTypeface(null, element.tagName().startsWith("h") ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void bindImage(final ImageView imageView, final String url) {
        if (url == null || url.isEmpty()) return;
        Glide.with(imageView).load(ArticleFetcher.pickImageUrl(url)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ImageViewActivity.class);
                intent.setData(Uri.parse(url));
                v.getContext().startActivity(intent);
            }
        });
    }
}
