/*
 * Holds one story's fields and flattens them into a Parcel, so a list of stories can travel inside
 * an Intent extra.
 */
package com.zenranor.teknoapp.storyAppView;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One story: a news item's image, headline, channel, time and link. Travels to StoryPlayer in the
 * "storyImages" extra.
 */
public class StoryItem implements Parcelable {

    public String imageUrl;
    public String userName;
    public String channelName;
    public String time;
    public String link;
    public int id;

    public StoryItem(String imageUrl, String userName, String channelName, String time, String link, int id) {
        this.imageUrl = imageUrl;
        this.userName = userName;
        this.channelName = channelName;
        this.time = time;
        this.link = link;
        this.id = id;
    }

    /**
     * Reads in exactly the order writeToParcel writes: five strings, then the int id. Changing one
     * order without the other shifts every field into the wrong slot.
     */
    protected StoryItem(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
    }

    /** No story carries a caption. */
    public String getCaption() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(userName);
        dest.writeString(channelName);
        dest.writeString(time);
        dest.writeString(link);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild StoryItem objects and arrays from a
     * Parcel.
     */
    public static final Creator<StoryItem> CREATOR = new Creator<StoryItem>() {
        @Override
        public StoryItem createFromParcel(Parcel in) {
            return new StoryItem(in);
        }

        @Override
        public StoryItem[] newArray(int size) {
            return new StoryItem[size];
        }
    };
}
