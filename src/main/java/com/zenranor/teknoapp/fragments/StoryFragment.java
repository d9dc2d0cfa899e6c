/*
 * Shows one story page: a channel title above a StoryView filled with up to eleven randomly picked
 * news items from the local Realm store. newInstance packs the title list and indices into
 * arguments and shares the pager statically. onCreateView unpacks them, picks the title at this
 * fragment's position and calls loadStories. The source value selects the home, foreign or science
 * store. If no item with an image is found, the story is removed from the matching list fragment
 * instead.
 */
package com.zenranor.teknoapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.model.RssItemAnasayfa;
import com.zenranor.teknoapp.model.RssItemAnasayfaBilim;
import com.zenranor.teknoapp.model.RssItemAnasayfaYabanci;
import com.zenranor.teknoapp.realmDB.m_Realm.RealmNewsStore;
import com.zenranor.teknoapp.storyAppView.ResizeableViewPager;
import com.zenranor.teknoapp.storyAppView.StoryItem;
import com.zenranor.teknoapp.storyAppView.StoryView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StoryFragment extends Fragment {

    String currentStory;
    private StoryView storyView;
    /**
     * Static, so every instance uses the pager from the most recent newInstance call.
     */
    static ResizeableViewPager storyPager;
    private TextView storyTextView;
    private ArrayList<RssItemAnasayfa> anasayfaItems = new ArrayList<>();
    private ArrayList<RssItemAnasayfaYabanci> foreignItems = new ArrayList<>();
    private ArrayList<RssItemAnasayfaBilim> scienceItems = new ArrayList<>();
    private ArrayList<StoryItem> storyItems = new ArrayList<>();
    private int fragmentPosition;
    private int totalStories;

    /**
     * Rebuilds storyItems from scratch on each call. kaynak values 0, 1 and 2 choose the home,
     * foreign and science stores; any other value leaves the list empty.
     */
    private void loadStories(String story, int kaynak) {

        storyItems.clear();
        Realm realm = Realm.getDefaultInstance();
        RealmNewsStore realmModel = new RealmNewsStore(realm);

        if (kaynak == 0) {
            anasayfaItems.clear();
            anasayfaItems = realmModel.findHomeNewsByChannel(story);
            Random random = new Random();
            if (anasayfaItems.size() != 0) {
                // i runs from 0 to 10, so there are eleven draws with replacement. The same item
                // can be picked more than once, and an item with neither image URL adds nothing,
                // giving 0 to 11 stories. For example, three items that all have images still
                // yield eleven entries, with repeats.
                for (int i = 0; i <= 10; i++) {
                    int randomIndex = random.nextInt(anasayfaItems.size());
                    RssItemAnasayfa rssItem = anasayfaItems.get(randomIndex);
                    // Prefers the plain image URL and falls back to the media-content URL.
                    if (rssItem.getImageURL() != null) {
                        storyItems.add(new StoryItem(rssItem.getImageURL(), rssItem.getTitle(), rssItem.getChannelTitle(), rssItem.getPubDate(), rssItem.getLink(), fragmentPosition));
                    }
                    else {

                        String imageURL = rssItem.getImageURLMediaContent();
                        if (imageURL != null) {
                            storyItems.add(new StoryItem(imageURL, rssItem.getTitle(), rssItem.getChannelTitle(), rssItem.getPubDate(), rssItem.getLink(), fragmentPosition));
                        }
                    }

                }
            }

        } else if (kaynak == 1) {
            foreignItems.clear();
            foreignItems = realmModel.findForeignNewsByChannel(story);
            Random random = new Random();
            if (foreignItems.size() != 0) {
                for (int i = 0; i <= 10; i++) {
                    int randomIndex = random.nextInt(foreignItems.size());
                    RssItemAnasayfaYabanci rssItem = foreignItems.get(randomIndex);
                    if (rssItem.getImageURL() != null) {
                        storyItems.add(new StoryItem(rssItem.getImageURL(), rssItem.getTitle(), rssItem.getChannelTitle(), rssItem.getPubDate(), rssItem.getLink(), fragmentPosition));
                    } else {
                        String imageURL = rssItem.getImageURLMediaContent();
                        if (imageURL != null) {
                            storyItems.add(new StoryItem(imageURL, rssItem.getTitle(), rssItem.getChannelTitle(), rssItem.getPubDate(), rssItem.getLink(), fragmentPosition));
                        }
                    }

                }

            }

        }
        else if (kaynak == 2) {
            scienceItems.clear();
            scienceItems = realmModel.findScienceNewsByChannel(story);
            Random random = new Random();
            // The emptiness check sits inside the loop here, but the outcome is the same: an empty
            // list adds nothing.
            for (int i = 0; i <= 10; i++) {
                if (scienceItems.size() != 0) {
                    int randomIndex = random.nextInt(scienceItems.size());
                    RssItemAnasayfaBilim rssItem = scienceItems.get(randomIndex);
                    if (rssItem.getImageURL() != null) {
                        storyItems.add(new StoryItem(rssItem.getImageURL(), rssItem.getTitle(), rssItem.getChannelTitle(), rssItem.getPubDate(), rssItem.getLink(), fragmentPosition));
                    } else {
                        String imageURL = rssItem.getImageURLMediaContent();
                        if (imageURL != null) {
                            storyItems.add(new StoryItem(imageURL, rssItem.getTitle(), rssItem.getChannelTitle(), rssItem.getPubDate(), rssItem.getLink(), fragmentPosition));
                        }
                    }
                }
            }
        }
        // With at least one item, the title is shown and the stories are passed to StoryView
        // together with the shared pager, this position and the total.
        if (storyItems.size() != 0) {
            //Set the text at the top of the story
            storyTextView.setText(story);
            //Hand the story items to the story view
            storyView.setStories(storyItems, storyPager, fragmentPosition, totalStories);
        }
        else {
            // When no item is usable, the owning list fragment drops this title at
            // fragmentPosition; which fragment is chosen depends on the same source value.
            if (kaynak == 0) {
                AnasayfaFragment.removeStory(story, fragmentPosition);
            }
            else if (kaynak == 1) {
                ForeignNewsFragment.removeStory(story, fragmentPosition);
            }
            else if (kaynak == 2) {
                ScienceHomeFragment.removeStory(story, fragmentPosition);
            }
        }
    }

    /**
     * storyPager is static, so the pager from the latest call is shared by every instance.
     * storyTitles must really be an ArrayList or the cast throws.
     */
    public static Fragment newInstance(List<String> storyTitles, int source, int storyPosition, int totalStories, ResizeableViewPager viewPager) {

        // Sets AnasayfaFragment's shared loaded flag before any fragment is built.
        AnasayfaFragment.loaded = true;
        storyPager = viewPager;
        Fragment fragment = new StoryFragment();
        Bundle args = new Bundle();
        // Argument keys: your_position carries the source, your_position_fragment the index into
        // the title list, and your_position_total the story count.
        args.putStringArrayList("your_story", (ArrayList<String>) storyTitles);
        args.putInt("your_position", source);
        args.putInt("your_position_fragment", storyPosition);
        args.putInt("your_position_total", totalStories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_storyviewadapter, container, false);
        storyView = (StoryView) view.findViewById(R.id.storyView);
        storyTextView = (TextView) view.findViewById(R.id.storyViewText);
        List<String> story = getArguments().getStringArrayList("your_story");
        fragmentPosition = getArguments().getInt("your_position_fragment");
        // An out-of-range index, a missing list or a failing query lands in the catch, which hides
        // both views and leaves an empty page.
        try {
            currentStory = story.get(fragmentPosition);
            totalStories = getArguments().getInt("your_position_total");
            loadStories(currentStory, getArguments().getInt("your_position"));
        }
        catch(Exception e) {

            storyView.setVisibility(View.GONE);
            storyTextView.setVisibility(View.GONE);
            e.printStackTrace();
        }
        return view;

    }
}
