package app.nutrition.ui;

import androidx.fragment.app.Fragment;

/**
 * Holds the tab titles and their fragments in matching order, so index i of each array belongs to
 * the same tab.
 */
public final class TabData {
  public static final String[] titles;
  public static final Fragment[] fragments;

  public TabData() {}

  static {
    titles = new String[]{"Tabel", "Grafik"};
    // Built once when the class loads and shared by every adapter that reads this array.
    fragments = new Fragment[]{new RiwayatFragment(), new GraphFragment()};
  }
}
