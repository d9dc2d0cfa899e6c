/*
 * Immutable holder of one comment's author name, text and picture URL. DetailsActivity builds it
 * from the API response, where the URL may be null.
 */
package com.zenranor.teknoapp.youtubeapi.models;

/**
 * One top-level comment of a video: author name, text and author picture URL.
 */
public class Comment {

    private final String name;
    private final String text;
    private final String imageUrl;

    public Comment(String name, String text, String imageUrl) {
        this.name = name;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
