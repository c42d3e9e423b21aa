/*
 * Callback that a screen implements to learn which recall entry was long-pressed and at what
 * position.
 */
package app.list;

import app.model.RecallData;
import org.jetbrains.annotations.NotNull;

public interface RecallLongClickListener {
  public abstract void onRecallLongClick(@NotNull RecallData recall, int position);
}
