/*
 * Inflates the list_pasien row and looks up its seven text views once: a number, a name and five
 * nutrient values. The fields are public and are filled by whatever binds this holder. Unlike the
 * history and recall holders, it keeps no formatter, so numbers must be turned into text before
 * they are set.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import caldelix.android.recall.R;
import org.jetbrains.annotations.NotNull;

public final class PatientViewHolder extends RecyclerView.ViewHolder {
  public TextView numberText;

  public TextView nameText;

  public TextView energyText;

  public TextView proteinText;

  public TextView fatText;

  public TextView carbText;

  public TextView fiberText;

  public PatientViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
    // attachToRoot is false because the RecyclerView attaches the row itself, and passing the
    // parent still lets its layout params be applied.
    super(inflater.inflate(R.layout.list_pasien, parent, false));
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(parent, "parent");

    // Each found view is checked at once, since findViewById gives null when the id is not in
    // list_pasien, and the check then throws with this lookup as its message.
    View view = this.itemView.findViewById(R.id.txtNoListPasien);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtNoListPasien)");
    this.numberText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtNamaListPasien);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtNamaListPasien)");
    this.nameText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtEnergiListPasien);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtEnergiListPasien)");
    this.energyText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtProteinListPasien);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtProteinListPasien)");
    this.proteinText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtLemakListPasien);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtLemakListPasien)");
    this.fatText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtKHListPasien);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtKHListPasien)");
    this.carbText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtSeratListPasien);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtSeratListPasien)");
    this.fiberText = (TextView)view;
  }
}
