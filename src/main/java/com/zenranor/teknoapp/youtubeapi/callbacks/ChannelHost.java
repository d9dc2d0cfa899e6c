/*
 * Callback through which a ChannelFragment, on Back, passes itself and a position to the activity
 * hosting it.
 */
package com.zenranor.teknoapp.youtubeapi.callbacks;

import androidx.fragment.app.Fragment;

/**
 * Implemented by the activity hosting a ChannelFragment: Back pressed in the fragment.
 */
public interface ChannelHost {
    void onFragmentBack(Fragment fragment, int position);
}
