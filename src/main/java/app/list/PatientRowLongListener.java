/*
 * Callback that receives a long-pressed patient and its position from PatientRowLongClick.
 */
package app.list;

import app.model.PatientData;
import org.jetbrains.annotations.NotNull;

public interface PatientRowLongListener {
  public abstract void onRowLongClick(@NotNull PatientData patient, int position);
}
