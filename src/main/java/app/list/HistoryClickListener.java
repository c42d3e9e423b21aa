/*
 * Callback that a screen implements to learn which history row was tapped and at what position.
 */
package app.list;

import app.model.HistoryData;
import org.jetbrains.annotations.NotNull;

public interface HistoryClickListener {
  public abstract void onHistoryClick(@NotNull HistoryData history, int position);
}
