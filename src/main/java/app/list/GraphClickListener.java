package app.list;

import app.model.UrtData;
import org.jetbrains.annotations.NotNull;

/**
 * Gets the urt entry that was clicked in the graph list.
 */
public interface GraphClickListener {
  public abstract void onGraphClick(@NotNull UrtData urt);
}
