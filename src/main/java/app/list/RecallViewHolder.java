/*
 * Inflates the list_recall row and looks up its energy, name and weight text views and its divider
 * view once, so RecallAdapter can fill them and recolour the divider on each bind. Each holder
 * keeps its own formatter for the energy value.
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

public final class RecallViewHolder extends RecyclerView.ViewHolder {
  @NotNull
  public TextView energyText;

  @NotNull
  public TextView nameText;

  @NotNull
  public TextView weightText;

  /**
   * A plain View whose background RecallAdapter switches between transparent and the primary
   * colour.
   */
  @NotNull
  public View divider;

  @NotNull
  public final DecimalRounder formatter;

  public RecallViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
    super(inflater.inflate(R.layout.list_recall, parent, false));
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(parent, "parent");

    // findViewById gives null if the id is not in list_recall, and each check then throws with
    // this lookup as its message.
    View view = this.itemView.findViewById(R.id.txtEnergiListRecall);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtEnergiListRecall)");
    this.energyText = (TextView)view;

    view = this.itemView.findViewById(R.id.txtNamaListRecall);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtNamaListRecall)");
    this.nameText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtBeratListRecall);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtBeratListRecall)");
    this.weightText = (TextView)view;
    view = this.itemView.findViewById(R.id.dividerListRecall);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.dividerListRecall)");
    this.divider = view;
    // One formatter per holder, reused for every row it shows.
    this.formatter = new DecimalRounder();
  }
}
