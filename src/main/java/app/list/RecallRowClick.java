/*
 * Click handler for one recall row. It holds the entry and position captured at bind time and
 * passes both to the listener when the row is tapped.
 */
package app.list;

import android.view.View;

import app.model.RecallData;

public final class RecallRowClick implements View.OnClickListener {
  public RecallRowClick(RecallClickListener listener, RecallData recall, int position) {
    this.listener = listener;
    this.recall = recall;
    this.position = position;
  }

  @Override
  public final void onClick(View it) {
    this.listener.onRecallClick(this.recall, this.position);
  }

  public final RecallClickListener listener;
  public final RecallData recall;
  public final int position;
}
