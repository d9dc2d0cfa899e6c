/*
 * Supplies story pages to a resizable view pager from a list of strings. Each page is a
 * StoryFragment built from the whole list, the category id, its own index, the page count and the
 * pager. The page count is cached in count and refreshed after each removal. Because every
 * fragment is reported as POSITION_NONE, notifyDataSetChanged makes the pager drop and recreate
 * all pages, so each page gets its current index and count.
 */
package app.feed.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenranor.teknoapp.fragments.StoryFragment;
import com.zenranor.teknoapp.storyAppView.FragmentItemIdStatePagerAdapter;
import com.zenranor.teknoapp.storyAppView.ResizeableViewPager;

import java.util.List;

public class StoryPagerAdapter extends FragmentItemIdStatePagerAdapter {
    private List<String> items;
    /**
     * Mirrors items.size() and is what getCount reports; with the single-argument constructor it
     * stays 0, so no pages are shown.
     */
    private int count;
    private int categoryId;
    private ResizeableViewPager viewPager;

    public StoryPagerAdapter(FragmentManager mgr) {
        super(mgr);
    }

    public StoryPagerAdapter(FragmentManager mgr, List<String> items, int categoryId, ResizeableViewPager viewPager) {
        super(mgr);
        this.items = items;
        this.count = items.size();
        this.categoryId = categoryId;
        this.viewPager=viewPager;
        notifyDataSetChanged();
    }

    public void removeItem(String guidOrLink, int positionInPager){
        // Positions at or past count are ignored. For example, with 5 items a call with 5 does
        // nothing, while a call with 2 drops the third item and count becomes 4.
        if(positionInPager<count) {
            items.remove(positionInPager);
            count = items.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page is a quarter of the pager width, so four pages fit side by side.
        return 0.25f;
    }

    @Override
    public Fragment getItem(int i) {
        return StoryFragment.newInstance(items, categoryId, i, count,viewPager);
    }

    @Override
    public long getItemId(int position){
        return Math.toIntExact(super.getItemId(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone forces getItem to run again after removeItem, handing fresh
        // index and count values to new fragments.
        return POSITION_NONE;
    }

}
