package app.list;

import app.model.UrtData;
import org.jetbrains.annotations.NotNull;

/**
 * Gets the urt entry whose picture was clicked.
 */
public interface UrtImageClickListener {
  /**
   * ItemClickRouter calls this for mode 0 with the row's UrtData.
   */
  public abstract void onUrtImageClick(@NotNull UrtData urt);
}
