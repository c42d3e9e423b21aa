/*
 * Shows RecallData entries in a RecyclerView and hides the divider between entries that share the
 * same time, so entries of one time read as a group. onBindViewHolder compares each entry with the
 * one before it in the list. It then builds the name text from the food name and processing,
 * formats the energy, and attaches click and long-click handlers that report the entry and
 * position to the constructor's listeners. The context is used only to load the string resource
 * for the name.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.RecallData;
import kotlin.jvm.internal.Intrinsics;
import caldelix.android.recall.R;
import org.jetbrains.annotations.NotNull;

public final class RecallAdapter extends RecyclerView.Adapter<RecallViewHolder> {
  public final Context context;

  /**
   * Public and reassignable, and read on every bind. A row's divider depends on the entry before
   * it, so a change in one entry can alter the next row too, and that shows only after that row is
   * bound again.
   */
  @NotNull
  public List<RecallData> recalls;

  public final RecallClickListener clickListener;

  public final RecallLongClickListener longClickListener;

  public RecallAdapter(@NotNull Context context, @NotNull List<RecallData> dataFilter, @NotNull RecallClickListener itemClickListener, @NotNull RecallLongClickListener itemLongClickListener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(dataFilter, "dataFilter");
    Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
    Intrinsics.checkNotNullParameter(itemLongClickListener, "itemLongClickListener");
    this.context = context;
    this.recalls = dataFilter;
    this.clickListener = itemClickListener;
    this.longClickListener = itemLongClickListener;
  }

  @Override
  public int getItemCount() {
    return this.recalls.size();
  }

  @NotNull
  @Override
  public RecallViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
    return new RecallViewHolder(inflater, parent);
  }

  @Override
  public void onBindViewHolder(@NotNull RecallViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");

    RecallData dataRecall = this.recalls.get(position);
    Context context = this.context;
    List<RecallData> dataFilter = this.recalls;
    RecallClickListener clickListener = this.clickListener;
    RecallLongClickListener longClickListener = this.longClickListener;
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(dataRecall, "dataRecall");
    Intrinsics.checkNotNullParameter(dataFilter, "dataFilter");
    Intrinsics.checkNotNullParameter(clickListener, "clickListener");
    Intrinsics.checkNotNullParameter(longClickListener, "longClickListener");

    // An entry with the same time as the one before it gets no visible divider
    if (position > 0 && Intrinsics.areEqual(dataRecall.time, dataFilter.get(position - 1).time)) {
      // Colour 0 is fully transparent. The other branch sets the layout's colour back, so a
      // recycled holder shows the divider again when it is bound to a row with a new time.
      holder.divider.setBackgroundColor(0);
    } else {
      // Row 0 always takes this branch. For times A, A, B, rows 0 and 2 get this colour and row 1
      // is transparent; two null times also count as equal, since areEqual treats two nulls as
      // equal.
      holder.divider.setBackgroundResource(R.color.colorPrimary);
    }

    // An entry whose processing is not "Segar" shows the con_nama string built from the food name
    // and processing, and a null processing also takes this branch; otherwise the food name alone
    // is shown.
    holder.nameText.setText(!Intrinsics.areEqual(dataRecall.processing, "Segar")
        ? context.getString(R.string.con_nama, dataRecall.foodName, dataRecall.processing)
        : dataRecall.foodName);
    // Weight is shown as stored; only energy goes through the formatter.
    holder.weightText.setText((CharSequence)dataRecall.weight);
    holder.energyText.setText((CharSequence)holder.formatter.format(dataRecall.energy));
    // Handlers are rebuilt on each bind, so they carry this row's entry and its bind-time position
    // rather than those of an earlier row.
    holder.itemView.setOnClickListener(new RecallRowClick(clickListener, dataRecall, position));
    holder.itemView.setOnLongClickListener(new RecallRowLongClick(longClickListener, dataRecall, position));
  }
}
