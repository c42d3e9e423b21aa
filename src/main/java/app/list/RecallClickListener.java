/*
 * Callback that a screen implements to learn which recall entry was tapped and at what position.
 */
package app.list;

import app.model.RecallData;
import org.jetbrains.annotations.NotNull;

public interface RecallClickListener {
  public abstract void onRecallClick(@NotNull RecallData recall, int position);
}
