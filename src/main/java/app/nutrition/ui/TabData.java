package app.nutrition.ui;

import androidx.fragment.app.Fragment;

/**
 * Holds the tab titles and their fragments in matching order, so index i of each array belongs to
 * the same tab.
 */
public final class TabData {
  public static final String[] titles;
  // New for each TabData, so every pager gets fragments of its own.
  public final Fragment[] fragments = new Fragment[]{new RiwayatFragment(), new GraphFragment()};

  public TabData() {}

  static {
    titles = new String[]{"Tabel", "Grafik"};
  }
}
