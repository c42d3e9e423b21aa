/*
 * Inflates the list_urt row and looks up its three text views and an image view once, keeping them
 * in public fields for whatever binds the row. The holder also stores the context it was given and
 * a formatter of its own. This class does no binding itself.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nutrition.DecimalRounder;
import kotlin.jvm.internal.Intrinsics;
import caldelix.android.recall.R;
import org.jetbrains.annotations.NotNull;

public final class UrtViewHolder extends RecyclerView.ViewHolder {
  /**
   * Kept as passed in, separate from the context of itemView.
   */
  public final Context context;

  public TextView nameText;

  public TextView weightText;

  public TextView urtText;

  public ImageView imageView;

  public final DecimalRounder formatter;

  public UrtViewHolder(@NotNull Context context, @NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
    // attachToRoot is false since the RecyclerView adds the row itself; each lookup below fails at
    // once with its own message if the id is missing from list_urt.
    super(inflater.inflate(R.layout.list_urt, parent, false));
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(parent, "parent");

    this.context = context;
    View view = this.itemView.findViewById(R.id.txtNamaListURT);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtNamaListURT)");
    this.nameText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtBeratListURT);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtBeratListURT)");
    this.weightText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtURTListURT);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtURTListURT)");
    this.urtText = (TextView)view;
    view = this.itemView.findViewById(R.id.imgListURT);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.imgListURT)");
    this.imageView = (ImageView)view;
    this.formatter = new DecimalRounder();
  }
}
