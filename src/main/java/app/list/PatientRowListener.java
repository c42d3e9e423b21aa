/*
 * Callback that receives a tapped patient and its position from PatientRowClick.
 */
package app.list;

import app.model.PatientData;
import org.jetbrains.annotations.NotNull;

public interface PatientRowListener {
  public abstract void onRowClick(@NotNull PatientData patient, int position);
}
