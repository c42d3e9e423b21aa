/*
 * Click handler for a drawer row. It first reports the patient and position to the listener and
 * then marks the holder's row view selected; other rows are not changed here.
 */
package app.list;

import android.view.View;

import app.model.PatientData;
import kotlin.jvm.internal.Intrinsics;

public final class PatientAdapterClick implements View.OnClickListener {
  public PatientAdapterClick(DrawerViewHolder holder, PatientClickListener listener, PatientData patient, int position) {
    this.holder = holder;
    this.listener = listener;
    this.patient = patient;
    this.position = position;
  }

  @Override
  public final void onClick(View it) {
    // The listener runs before the row is marked, so at that moment the view still has its earlier
    // selected state.
    this.listener.onPatientClick(this.patient, this.position);
    View itemView = this.holder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
    itemView.setSelected(true);
  }

  public final DrawerViewHolder holder;
  public final PatientClickListener listener;
  public final PatientData patient;
  public final int position;
}
