/*
 * Pages between the fragments of its own TabData and takes each page's title from TabData's shared
 * titles array.
 */
package app.nutrition.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TabPagerAdapter extends FragmentPagerAdapter {
  public final TabData tabs = new TabData();

  public TabPagerAdapter(FragmentManager fm) {
    // With this behaviour only the fragment on screen is resumed, and the others are held at
    // STARTED.
    super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

    Intrinsics.checkNotNullParameter(fm, "fm");
  }

  @NotNull
  @Override
  public Fragment getItem(int position) {
    // Returns this adapter's own fragment instance; the position must be below the length of the
    // fragments array.
    return this.tabs.fragments[position];
  }

  @Override
  public int getCount() {
    // The count comes from titles, so titles and fragments must have the same length, which is two
    // each here.
    return TabData.titles.length;
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    // Throws for a position outside titles.
    return TabData.titles[position];
  }
}
