/*
 * Callback that a screen implements to learn which patient in the drawer was tapped and at what
 * position.
 */
package app.list;

import app.model.PatientData;
import org.jetbrains.annotations.NotNull;

public interface PatientClickListener {
  public abstract void onPatientClick(@NotNull PatientData patient, int position);
}
