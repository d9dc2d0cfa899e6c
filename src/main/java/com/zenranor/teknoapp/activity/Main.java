package com.zenranor.teknoapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.zenranor.teknoapp.theme.BaseThemedActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenranor.teknoapp.R;
import com.zenranor.teknoapp.fragments.AnasayfaFragment;
import com.zenranor.teknoapp.fragments.ForeignNewsFragment;
import com.zenranor.teknoapp.fragments.RssFragment;
import com.zenranor.teknoapp.fragments.RssFragment2;
import com.zenranor.teknoapp.fragments.RssFragment3;
import com.zenranor.teknoapp.fragments.ScienceHomeFragment;
import com.zenranor.teknoapp.model.EngineeringFeedUrls;
import com.zenranor.teknoapp.model.EnglishNewsFeedUrls;
import com.zenranor.teknoapp.model.EnglishTechFeedUrls;
import com.zenranor.teknoapp.model.FeedRegistry;
import com.zenranor.teknoapp.model.ScienceBlogFeedUrls;
import com.zenranor.teknoapp.model.TurkishScienceFeedUrls;
import com.zenranor.teknoapp.model.TurkishTechFeedUrls;
import com.zenranor.teknoapp.youtubeapi.SheetLayout;
import com.zenranor.teknoapp.youtubeapi.callbacks.ChannelHost;

import java.util.ArrayList;
import java.util.List;

import app.menu.CategoryMenuAdapter;
import app.model.Category;
import app.model.SubCategory;

/**
 * The start screen: the home, foreign and science tabs, a left menu of the FeedRegistry sites
 * (one section per feed kind) that opens a site feed in the content area, and the options menu.
 */
public class Main extends BaseThemedActivity implements ChannelHost {

    public static int allNewsSelections = 0;
    public static int localNewsSelections = 0;
    public static int requestCount = 0;

    /**
     * Home tab's media and encoded feeds, as FeedRegistry positions: Turkish tech sites that the
     * home tab's own list (TurkishTechFeedUrls) does not already fetch.
     */
    public static final int HOME_MEDIA_FEED = 3;
    public static final int HOME_ENCODED_FEED = 4;

    private DrawerLayout drawer;
    private ViewPager viewPager;
    private TabLayout tabs;
    private View siteFeed;
    private final List<Category> categories = new ArrayList<>();

    public static void showInterstitialAd() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The tabs fetch only while their counter is 0 or 1, so a new Main starts them at 0.
        allNewsSelections = 0;
        localNewsSelections = 0;
        requestCount = 0;

        if (TurkishTechFeedUrls.getUrls().isEmpty()) {
            TurkishTechFeedUrls.getInstance().addDefaultUrls();
            EnglishTechFeedUrls.getInstance().addDefaultUrls();
            EnglishNewsFeedUrls.getInstance().addDefaultUrls();
            TurkishScienceFeedUrls.getInstance().addDefaultUrls();
            ScienceBlogFeedUrls.getInstance().addDefaultUrls();
            EngineeringFeedUrls.getInstance().addDefaultUrls();
            FeedRegistry.getInstance().addDefaultFeeds();
        }

        drawer = findViewById(R.id.drawer_layout);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        siteFeed = findViewById(R.id.senkronhaberlerfragment);

        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return createTab(position);
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(new int[]{R.string.tab_home, R.string.tab_foreign, R.string.tab_science}[position]);
            }
        });
        tabs.setupWithViewPager(viewPager);

        categories.add(new Category(getString(R.string.menu_sites_tech_tr), R.drawable.menu_category, sites(0, 14)));
        categories.add(new Category(getString(R.string.menu_sites_tech_en), R.drawable.menu_category, sites(14, 44)));
        categories.add(new Category(getString(R.string.menu_sites_science), R.drawable.menu_category, sites(44, 72)));
        ExpandableListView leftMenu = findViewById(R.id.left_menu);
        leftMenu.setAdapter(new CategoryMenuAdapter(this, categories));
        leftMenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                openSite(groupPosition, categories.get(groupPosition).getSubCategories().get(childPosition).getPosition());
                return true;
            }
        });
    }

    private Fragment createTab(int position) {
        Bundle args = new Bundle();
        Fragment fragment;
        if (position == 0) {
            fragment = new AnasayfaFragment();
            args.putStringArrayList("link", TurkishTechFeedUrls.getUrls());
            args.putSerializable("link_media", FeedRegistry.getInstance().getFeedAt(HOME_MEDIA_FEED));
            args.putSerializable("media_encoded", FeedRegistry.getInstance().getFeedAt(HOME_ENCODED_FEED));
        } else if (position == 1) {
            fragment = new ForeignNewsFragment();
            args.putStringArrayList("link", EnglishTechFeedUrls.getUrls());
            args.putStringArrayList("link_media", EnglishNewsFeedUrls.getUrls());
        } else {
            fragment = new ScienceHomeFragment();
            args.putStringArrayList("link", TurkishScienceFeedUrls.getUrls());
            args.putStringArrayList("link_media", ScienceBlogFeedUrls.getUrls());
            args.putStringArrayList("media_encoded", EngineeringFeedUrls.getUrls());
        }
        args.putBoolean("all", true);
        fragment.setArguments(args);
        return fragment;
    }

    private List<SubCategory> sites(int from, int to) {
        List<SubCategory> sites = new ArrayList<>();
        for (int i = from; i < to; i++) {
            sites.add(new SubCategory(Uri.parse(FeedRegistry.getInstance().getFeedAt(i).get(0).getLink()).getHost(), i));
        }
        return sites;
    }

    /** Section 0 sites open as plain RSS, 1 as content:encoded, 2 as media:content. */
    void openSite(int kind, int position) {
        Bundle args = new Bundle();
        args.putSerializable("link", FeedRegistry.getInstance().getFeedAt(position));
        args.putBoolean("all", true);
        Fragment fragment;
        if (kind == 0) {
            fragment = new RssFragment();
            args.putInt("PositionRssFragment", position);
        } else if (kind == 1) {
            fragment = new RssFragment2();
            args.putInt("PositionRssFragmentSolMenuEncoded", position);
        } else {
            fragment = new RssFragment3();
            args.putInt("PositionRssFragmentSolMenuMediaContent", position);
        }
        fragment.setArguments(args);
        tabs.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        siteFeed.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        if (siteFeed.getVisibility() == View.VISIBLE) {
            siteFeed.setVisibility(View.GONE);
            tabs.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /** Back in a site's YouTube sheet closes the sheet and shows the site's feed again. */
    @Override
    public void onFragmentBack(Fragment fragment, int position) {
        Fragment site = getSupportFragmentManager().findFragmentById(R.id.content);
        site.getChildFragmentManager().popBackStack();
        ((SheetLayout) site.getView().findViewById(R.id.bottom_sheet)).contractFab();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START);
        } else if (id == R.id.menu_favorites) {
            startActivity(new Intent(this, com.zenranor.teknoapp.realmDB.FavoriActivity.class));
        } else if (id == R.id.menu_settings) {
            startActivity(new Intent(this, com.zenranor.teknoapp.fragments.PrefsFragment.class));
        } else if (id == R.id.menu_theme) {
            startActivity(new Intent(this, com.zenranor.teknoapp.theme.SettingsActivity.class));
        } else if (id == R.id.menu_donanimhaber) {
            startActivity(new Intent(this, com.zenranor.teknoapp.webview.Donanimhaber.class));
        } else if (id == R.id.menu_webtekno) {
            startActivity(new Intent(this, com.zenranor.teknoapp.webview.Webtekno.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
