/*
 * Long-click handler for one history row that passes the record and position captured at bind time
 * to the listener.
 */
package app.list;

import android.view.View;

import app.model.HistoryData;

public final class HistoryRowLongClick implements View.OnLongClickListener {
  public HistoryRowLongClick(HistoryLongClickListener listener, HistoryData item, int position) {
    this.listener = listener;
    this.item = item;
    this.position = position;
  }

  @Override
  public final boolean onLongClick(View it) {
    this.listener.onHistoryLongClick(this.item, this.position);
    // Returning true marks the long press as handled, so no ordinary click follows it.
    return true;
  }

  public final HistoryLongClickListener listener;
  public final HistoryData item;
  public final int position;
}
