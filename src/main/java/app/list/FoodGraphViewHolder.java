/*
 * Holds the views of one list_makanan_grap row, all looked up once when the holder is built: a
 * button, three text views and a horizontal bar chart. It also keeps the chart's three axis
 * objects, five labels and a formatter of its own. This class does no binding; code that fills a
 * row reads these public fields. toFloatOrZero turns nullable doubles into floats, which is the
 * number type the charting library's entries use.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import app.nutrition.DecimalRounder;
import kotlin.jvm.internal.Intrinsics;
import caldelix.android.recall.R;
import org.jetbrains.annotations.NotNull;

public final class FoodGraphViewHolder extends RecyclerView.ViewHolder {
  public final Context context;

  /**
   * Stored as given and can be changed later; this class only stores it.
   */
  public double portion;

  public Button button;

  public TextView nameText;

  public TextView weightText;

  public TextView sourceText;

  public HorizontalBarChart chart;

  public final XAxis xAxis;

  public final YAxis leftAxis;

  public final YAxis rightAxis;

  public final String[] labels;

  public final DecimalRounder formatter;

  public FoodGraphViewHolder(@NotNull Context context, double portion, @NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
    super(inflater.inflate(R.layout.list_makanan_grap, parent, false));
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(parent, "parent");

    this.context = context;
    this.portion = portion;
    // Each lookup is checked at once, since findViewById gives null when the id is not in
    // list_makanan_grap, and the check then throws with this lookup as its message.
    View view = this.itemView.findViewById(R.id.btnKetPilihan);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.btnKetPilihan)");
    this.button = (Button)view;
    view = this.itemView.findViewById(R.id.txtNamaListPilihan);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtNamaListPilihan)");
    this.nameText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtBeratListPilihan);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtBeratListPilihan)");
    this.weightText = (TextView)view;
    view = this.itemView.findViewById(R.id.txtSumberListPilihan);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtSumberListPilihan)");
    this.sourceText = (TextView)view;
    view = this.itemView.findViewById(R.id.grapGizi);
    Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.grapGizi)");
    this.chart = (HorizontalBarChart)view;
    // These are the chart's own axis objects, fetched once, so settings made on them change how
    // this chart draws.
    this.xAxis = this.chart.getXAxis();
    this.leftAxis = this.chart.getAxisLeft();
    this.rightAxis = this.chart.getAxisRight();
    // Five labels in a fixed order, so an index into this array must stay from 0 to 4.
    this.labels = new String[]{"Serat", "KH", "Lemak", "Protein", "Energi"};
    this.formatter = new DecimalRounder();
  }

  /**
   * Null becomes 0 and any other value is narrowed to float, so 12.5 becomes 12.5f; extra
   * precision is lost, and values beyond float range become infinity.
   */
  public final float toFloatOrZero(Double value) {
    return value == null ? 0.0F : value.floatValue();
  }
}
