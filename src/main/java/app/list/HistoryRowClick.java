/*
 * Click handler for one history row. It holds the record and position captured at bind time and
 * hands both to the listener when the row is tapped.
 */
package app.list;

import android.view.View;

import app.model.HistoryData;

public final class HistoryRowClick implements View.OnClickListener {
  public HistoryRowClick(HistoryClickListener listener, HistoryData history, int position) {
    this.listener = listener;
    this.history = history;
    this.position = position;
  }

  @Override
  public final void onClick(View it) {
    this.listener.onHistoryClick(this.history, this.position);
  }

  public final HistoryClickListener listener;
  public final HistoryData history;
  public final int position;
}
