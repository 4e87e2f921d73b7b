/*
 * Hosts a swipeable pager of full screen items, rebuilt from the serialized list that the status
 * grid sends in the intent. onCreate sets saveLocation first, then restores the list, position and
 * origin from the extras and builds StatusPagerAdapter, whose pages each receive the origin and
 * one item. A page change notifies every attached fragment that implements Callback, which is how
 * a playing video is paused when the user swipes away.
 */
package tiktok.downloadmanager.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.callback.Callback;
import app.model.ItemData;
import app.status.ui.StatusVideoFullFragment;
import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;
import tiktok.downloadmanager.utils.RotatePageTransformer;
import tiktok.downloadmanager.utils.StatusFileUtils;

/**
 * Full screen viewer: one StatusVideoFullFragment page per item of the "list" extra, opened at
 * "position". "from" is passed on to each page (0 = Status, 1 = Saved).
 */
public class WhatsappFullScreenStatusActivity extends AppCompatActivity {

    /**
     * Read by the pages to check whether an item is already saved.
     */
    public String saveLocation;

    /**
     * Pages are built on demand from the list; only the current page is resumed.
     */
    private static class StatusPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The same list object the activity unpacked; positions index straight into it.
         */
        private final List<ItemData> items;
        private final int from;

        StatusPagerAdapter(FragmentManager fm, List<ItemData> items, int from) {
            // Pages other than the visible one are held at STARTED, so only the current page
            // receives onResume.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.items = items;
            this.from = from;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment on each call; the state adapter may destroy pages far from
            // the current one and recreate them later from their saved state.
            return StatusVideoFullFragment.newInstance(from, items.get(position));
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_status);
        // Set before the pages are built, since they read it.
        saveLocation = StatusFileUtils.saveFolder().getAbsolutePath();

        ArrayList<ItemData> items = (ArrayList<ItemData>) getIntent().getSerializableExtra("list");
        // A missing extra gives an empty pager instead of a crash.
        if (items == null) {
            items = new ArrayList<>();
        }
        // Defaults are the first item and the Status tab.
        int position = getIntent().getIntExtra("position", 0);
        int from = getIntent().getIntExtra("from", 0);

        ViewPager viewPager = findViewById(R.id.viewpagerFull);
        viewPager.setAdapter(new StatusPagerAdapter(getSupportFragmentManager(), items, from));
        viewPager.setPageTransformer(true, new RotatePageTransformer());
        // Set after the adapter is attached so the position is in range; ViewPager clamps a value
        // outside the list.
        viewPager.setCurrentItem(position);
        // Every page is told, not just the old one, so any playing video pauses on a page change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // getFragments holds only the pages the pager currently keeps, which is the
                // selected page and its neighbours.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof Callback) {
                        ((Callback) fragment).onFragmentVisible();
                    }
                }
            }
        });
    }
}
