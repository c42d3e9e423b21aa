/*
 * Shows PatientData entries as drawer rows. Each row gets the patient's number and name, a
 * selected state, and a click handler that reports the patient and position to the
 * PatientClickListener and then marks the row selected. Selection is set in two places: by
 * position on every bind, and by PatientAdapterClick on a tap. So a tapped row stays selected only
 * until it is bound again. The list is kept by reference and only read.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.PatientData;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class PatientAdapter extends RecyclerView.Adapter<DrawerViewHolder> {
  /**
   * Held as given, and getItemCount and onBindViewHolder read it directly, so changes show only
   * after the RecyclerView is told to refresh.
   */
  public final List<PatientData> items;

  public final PatientClickListener clickListener;

  public PatientAdapter(@NotNull List<PatientData> items, @NotNull PatientClickListener itemClickListener) {
    Intrinsics.checkNotNullParameter(items, "items");
    Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");

    this.items = items;
    this.clickListener = itemClickListener;
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @NotNull
  @Override
  public DrawerViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    Intrinsics.checkNotNullExpressionValue(inflater, "inflater");

    return new DrawerViewHolder(inflater, parent);
  }

  @Override
  public void onBindViewHolder(@NotNull DrawerViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");

    // Throws if position is outside the list.
    PatientData pasien = this.items.get(position);
    PatientClickListener clickListener = this.clickListener;
    Intrinsics.checkNotNullParameter(pasien, "pasien");
    Intrinsics.checkNotNullParameter(clickListener, "clickListener");

    holder.numberText.setText(pasien.patientNo);
    holder.nameText.setText(pasien.patientName);

    // Row 0 is set to selected and every other row cleared, so a recycled holder that was
    // selected before does not carry that state to another patient.
    View itemView = holder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
    itemView.setSelected(position == 0);

    // The holder is passed too, so the handler can mark this row's view selected after the
    // callback.
    holder.itemView.setOnClickListener(new PatientAdapterClick(holder,
                                                               clickListener,
                                                               pasien,
                                                               position));
  }
}
