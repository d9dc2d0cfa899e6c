/*
 * Gives FragmentStatePagerAdapter subclasses an item id for each page. Subclasses still supply the
 * pages and the count, and may override getItemId.
 */
package com.zenranor.teknoapp.storyAppView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/** A FragmentStatePagerAdapter whose pages have an item id (by default their position). */
public abstract class FragmentItemIdStatePagerAdapter extends FragmentStatePagerAdapter {

    public FragmentItemIdStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public long getItemId(int position) {
        return position;
    }
}
