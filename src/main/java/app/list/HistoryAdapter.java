/*
 * Shows a list of HistoryData rows in a RecyclerView. onCreateViewHolder inflates a
 * HistoryViewHolder, and onBindViewHolder writes one record's date and five nutrient values into
 * it and attaches click and long-click handlers. Those handlers pass the record and its position
 * to the two listeners given to the constructor, so the screen that owns the adapter decides what
 * a tap does. The list is kept by reference as passed in.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.HistoryData;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
  /**
   * Public and reassignable, and getItemCount and onBindViewHolder read the current list each
   * time, so a swapped or changed list shows only after the RecyclerView is told to refresh.
   */
  @NotNull
  public List<HistoryData> histories;

  @NotNull
  public final HistoryClickListener clickListener;

  @NotNull
  public final HistoryLongClickListener longClickListener;

  public HistoryAdapter(@NotNull List<HistoryData> dataFilter, @NotNull HistoryClickListener itemClickListener, @NotNull HistoryLongClickListener itemLongClickListener) {
    Intrinsics.checkNotNullParameter(dataFilter, "dataFilter");
    Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
    Intrinsics.checkNotNullParameter(itemLongClickListener, "itemLongClickListener");
    this.histories = dataFilter;
    this.clickListener = itemClickListener;
    this.longClickListener = itemLongClickListener;
  }

  @Override
  public int getItemCount() {
    return this.histories.size();
  }

  @NotNull
  @Override
  public HistoryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");

    // The inflater comes from the parent's context, so rows are inflated with the parent's theme.
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
    return new HistoryViewHolder(inflater, parent);
  }

  @Override
  public void onBindViewHolder(@NotNull HistoryViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");

    // position must lie from 0 to size minus 1, or get throws.
    HistoryData dataRiwayat = this.histories.get(position);
    HistoryClickListener clickListener = this.clickListener;
    HistoryLongClickListener longClickListener = this.longClickListener;
    Intrinsics.checkNotNullParameter(dataRiwayat, "dataRiwayat");
    Intrinsics.checkNotNullParameter(clickListener, "clickListener");
    Intrinsics.checkNotNullParameter(longClickListener, "longClickListener");

    // The date is shown as stored, and the five numbers go through the holder's own formatter.
    holder.dateText.setText((CharSequence)dataRiwayat.date);
    holder.energyText.setText((CharSequence)holder.formatter.format(dataRiwayat.energy));
    holder.proteinText.setText((CharSequence)holder.formatter.format(dataRiwayat.protein));
    holder.fatText.setText((CharSequence)holder.formatter.format(dataRiwayat.fat));
    holder.carbText.setText((CharSequence)holder.formatter.format(dataRiwayat.carbs));
    holder.fiberText.setText((CharSequence)holder.formatter.format(dataRiwayat.fiber));
    // New handlers are made on every bind, so a recycled holder never keeps the record of the row
    // it showed before; the position they report is the one at bind time.
    holder.itemView.setOnClickListener(new HistoryRowClick(clickListener, dataRiwayat, position));
    holder.itemView.setOnLongClickListener(new HistoryRowLongClick(longClickListener, dataRiwayat, position));
  }
}
