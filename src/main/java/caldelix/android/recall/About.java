/*
 * Shows two swipeable pages, a PersonalFragment and an AboutFragment, in a ViewPager from the
 * swipe_view layout. onCreate sets a light theme, inflates the layout and attaches a
 * SectionsAdapter that supplies the pages and their titles. The action bar's home button acts as
 * back.
 */
package caldelix.android.recall;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.nutrition.AboutFragment;
import app.nutrition.PersonalFragment;

import java.util.Arrays;
import java.util.List;

public final class About extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views use it.
        setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipe_view);

        // Setup the ViewPager
        FragmentManager fragmentManager = getSupportFragmentManager();
        SectionsAdapter sectionsAdapter = new SectionsAdapter(fragmentManager);
        ViewPager mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(sectionsAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates both fragments once, in its constructor, and returns them by index, so getCount is
     * always 2. With resume-only-current behaviour, only the visible page is resumed.
     */
    public static final class SectionsAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments;

        public SectionsAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragments = Arrays.asList(new Fragment[] {new PersonalFragment(), new AboutFragment()});
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow list order: position 0 is the PersonalFragment, and any other position
            // takes the default title.
            switch (position) {
                case 0: return "Penulis";
                default: return "Gizi Lab";
            }
        }
    }
}
