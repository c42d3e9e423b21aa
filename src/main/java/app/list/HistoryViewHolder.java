/*
 * Inflates the list_riwayat row and finds its date text and five nutrient text views once, keeping
 * them in public fields that HistoryAdapter fills on each bind. Each holder also carries its own
 * DecimalRounder, which the adapter uses to turn the numbers into text.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nutrition.DecimalRounder;
import kotlin.jvm.internal.Intrinsics;
import caldelix.android.recall.R;
import org.jetbrains.annotations.NotNull;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
  public TextView dateText;

  public TextView energyText;

  public TextView proteinText;

  public TextView fatText;

  public TextView carbText;

  public TextView fiberText;

  public final DecimalRounder formatter;

  public HistoryViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
    // The superclass call has to come first, so the layout is inflated before the null checks run;
    // attachToRoot is false because the RecyclerView adds the view itself.
    super(inflater.inflate(R.layout.list_riwayat, parent, false));
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(parent, "parent");

    // Each lookup is checked at once: findViewById returns null when an id is missing from the
    // layout, and the check then throws with this text as its message.
    View view = this.itemView.findViewById(R.id.txtTanggalListRiwayat);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtTanggalListRiwayat)");
    this.dateText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtEnergiListRiwayat);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtEnergiListRiwayat)");
    this.energyText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtProteinListRiwayat);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtProteinListRiwayat)");
    this.proteinText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtLemakListRiwayat);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtLemakListRiwayat)");
    this.fatText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtKHListRiwayat);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtKHListRiwayat)");
    this.carbText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtSeratListRiwayat);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtSeratListRiwayat)");
    this.fiberText = (TextView)view;
    // One formatter per holder, reused for every row the holder shows.
    this.formatter = new DecimalRounder();
  }
}
