/*
 * Click handler that holds one patient and the position captured when it was made, and passes both
 * to a PatientRowListener when the view is tapped.
 */
package app.list;

import android.view.View;

import app.model.PatientData;

public final class PatientRowClick implements View.OnClickListener {
  public PatientRowClick(PatientRowListener listener, PatientData patient, int position) {
    this.listener = listener;
    this.patient = patient;
    this.position = position;
  }

  @Override
  public final void onClick(View it) {
    this.listener.onRowClick(this.patient, this.position);
  }

  public final PatientRowListener listener;
  public final PatientData patient;
  public final int position;
}
