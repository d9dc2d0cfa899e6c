/*
 * Mutable bean holding one video's title, description, date, thumbnail URL and id. It is filled
 * through setters and passed between screens by Java serialization.
 */
package com.zenranor.teknoapp.youtubeapi.models;

import java.io.Serializable;

/**
 * One video of a channel search result; travels to DetailsActivity as an intent extra.
 */
public class Video implements Serializable {

    private String title;
    private String description;
    private String date;
    private String thumbnailUrl;
    /**
     * DetailsActivity builds both the watch URL and the comments request from this id.
     */
    private String videoId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
