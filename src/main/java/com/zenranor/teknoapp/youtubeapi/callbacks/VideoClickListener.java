/*
 * Callback that receives the Video the user picked.
 */
package com.zenranor.teknoapp.youtubeapi.callbacks;

import com.zenranor.teknoapp.youtubeapi.models.Video;

public interface VideoClickListener {
    void onVideoClick(Video video);
}
