/*
 * Inflates the list_drawer row and looks up its number and name text views once, so PatientAdapter
 * can fill them on every bind without searching the view tree again.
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

public final class DrawerViewHolder extends RecyclerView.ViewHolder {
  public TextView numberText;

  public TextView nameText;

  public DrawerViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
    // attachToRoot is false because the RecyclerView attaches the row itself, while passing the
    // parent still lets its layout params apply.
    super(inflater.inflate(R.layout.list_drawer, parent, false));
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(parent, "parent");

    // findViewById returns null when the id is not in list_drawer, and the check then throws with
    // this lookup as its message instead of failing later at first use.
    View view = this.itemView.findViewById(R.id.txtNoListDrawer);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtNoListDrawer)");
    this.numberText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtNamaListDrawer);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtNamaListDrawer)");
    this.nameText = (TextView)view;
  }
}
