/*
 * Callback that a screen implements to learn which history row was long-pressed and at what
 * position.
 */
package app.list;

import app.model.HistoryData;
import org.jetbrains.annotations.NotNull;

public interface HistoryLongClickListener {
  public abstract void onHistoryLongClick(@NotNull HistoryData history, int position);
}
