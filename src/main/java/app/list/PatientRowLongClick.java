/*
 * Long-click handler that passes the patient and position it was built with to a
 * PatientRowLongListener.
 */
package app.list;

import android.view.View;

import app.model.PatientData;

public final class PatientRowLongClick implements View.OnLongClickListener {
  public PatientRowLongClick(PatientRowLongListener listener, PatientData patient, int position) {
    this.listener = listener;
    this.patient = patient;
    this.position = position;
  }

  @Override
  public final boolean onLongClick(View v) {
    this.listener.onRowLongClick(this.patient, this.position);
    // Returning true consumes the long press, so no ordinary click is performed after it.
    return true;
  }

  public final PatientRowLongListener listener;
  public final PatientData patient;
  public final int position;
}
