package app.list;

import app.model.UrtData;
import org.jetbrains.annotations.NotNull;

/**
 * Gets the urt entry that was chosen from the graph.
 */
public interface GraphSelectListener {
  public abstract void onGraphSelected(@NotNull UrtData urt);
}
