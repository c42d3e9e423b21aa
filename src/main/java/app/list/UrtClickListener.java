package app.list;

import app.model.UrtData;
import org.jetbrains.annotations.NotNull;

/**
 * Gets the urt entry whose row was clicked.
 */
public interface UrtClickListener {
  /**
   * ItemClickRouter calls this for mode 1 with the row's UrtData.
   */
  public abstract void onUrtClick(@NotNull UrtData urt);
}
