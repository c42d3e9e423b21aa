/*
 * Long-click handler for one recall row that passes the entry and position captured at bind time
 * to the listener.
 */
package app.list;

import android.view.View;

import app.model.RecallData;

public final class RecallRowLongClick implements View.OnLongClickListener {
  public RecallRowLongClick(RecallLongClickListener listener, RecallData recall, int position) {
    this.listener = listener;
    this.recall = recall;
    this.position = position;
  }

  @Override
  public final boolean onLongClick(View it) {
    this.listener.onRecallLongClick(this.recall, this.position);
    // Returning true marks the long press as handled, so no ordinary click follows it.
    return true;
  }

  public final RecallLongClickListener listener;
  public final RecallData recall;
  public final int position;
}
