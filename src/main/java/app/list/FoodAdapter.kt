/*
 * Shows each food as a row with its name, weight, source and a five-bar chart of fiber, carbs,
 * fat, protein and energy, and narrows the rows by a search query. The full list stays in items,
 * while rows are drawn from filteredItems, which FoodFilter swaps out. Each row's tap and its
 * button are routed through ActionClickRouter to one of two listeners. maxValue is handed to every
 * view holder at creation.
 */
package app.list

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.Food
import app.nutrition.BarLabelFormatter
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import caldelix.android.recall.R
import java.util.Locale

class FoodAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, Filterable{

    /**
     * Rows currently shown; getItemCount and onBindViewHolder both index into it, and
     * publishResults replaces it whole.
     */
    private var filteredItems: ArrayList<Food>

    /**
     * Full list that every filter pass searches; filtering never changes it.
     */
    private val items: ArrayList<Food>

    private val context : Context

    private val clickListener: FoodClickListener

    private val buttonClickListener: FoodDetailClickListener

    private var maxValue: Double

    constructor(context: Context, items: ArrayList<Food>, dataFilter: ArrayList<Food>,
                maxValue : Double, itemClickListener: FoodClickListener,
                buttonClickListener: FoodDetailClickListener
    ) {
        this.context = context
        this.items = items
        this.clickListener = itemClickListener
        this.filteredItems = dataFilter
        this.maxValue = maxValue
        this.buttonClickListener = buttonClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates FoodGraphViewHolder.
        val FoodViewHolder = holder as FoodGraphViewHolder
        val food = filteredItems[position]
        val listener = clickListener
        val buttonClickListener = buttonClickListener

        // Each nutrient is shown as a percentage of the portion
        val newEnergyValue = food.energy?.let { (it * 100 / FoodViewHolder.portion).toFloat() } ?: 0.0f
        val newFiberValue = FoodViewHolder.toFloatOrZero(food.fiber)
        val newCarbsValue = FoodViewHolder.toFloatOrZero(food.carbs)
        val newFatValue = FoodViewHolder.toFloatOrZero(food.fat)
        val newProteinValue = FoodViewHolder.toFloatOrZero(food.protein)

        FoodViewHolder.nameText.setText(food.name)
        // A null weight or source empties its text, so a recycled holder shows nothing of an
        // earlier row.
        FoodViewHolder.weightText.setText(food.weight?.let {
            FoodViewHolder.context.getString(R.string.con_berat, FoodViewHolder.formatter.format(it))
        })
        FoodViewHolder.sourceText.setText(food.source)

        val chartDescription = Description()
        // Empty text replaces the chart library's default description label, so no caption is
        // drawn.
        chartDescription.setText("")
        FoodViewHolder.chart.setDescription(chartDescription)
        val l: Legend = FoodViewHolder.chart.legend
        l.isEnabled = false

        FoodViewHolder.chart.setDrawBarShadow(false)
        FoodViewHolder.chart.setPinchZoom(false)
        // The chart is display-only: taps and pinches neither zoom nor highlight bars.
        FoodViewHolder.chart.setTouchEnabled(false)

        val xl: XAxis = FoodViewHolder.xAxis
        xl.setDrawGridLines(false)
        xl.setDrawAxisLine(false)
        xl.setEnabled(true)

        // A fixed 0 to 120 scale gives every row's chart the same height scale, instead of each
        // chart fitting its own largest bar.
        FoodViewHolder.leftAxis.apply {
            axisMaximum = 120f
            axisMinimum = 0f
            isEnabled = false
        }

        xl.apply {
            labelCount = 5
            // IndexAxisValueFormatter labels x position i with labels[i], so the order of labels
            // must match the x positions 0 to 4 used below.
            valueFormatter = IndexAxisValueFormatter(FoodViewHolder.labels)
        }

        FoodViewHolder.rightAxis.apply {
            setDrawAxisLine(true)
            setDrawGridLines(false)
            isEnabled = false
        }

        val yValues =
            ArrayList<BarEntry>()

        // The x positions fix the bar order, and the colors below are applied by the same index:
        // fiber green, carbs orange, fat yellow, protein cyan, energy red.
        yValues.add(BarEntry(0f, newFiberValue))
        yValues.add(BarEntry(1f, newCarbsValue))
        yValues.add(BarEntry(2f, newFatValue))
        yValues.add(BarEntry(3f, newProteinValue))
        yValues.add(BarEntry(4f, newEnergyValue))

        val set1 = BarDataSet(yValues, "Bar Data Set")
        set1.setValueTextSize(10f)
        set1.valueFormatter = BarLabelFormatter(FoodViewHolder.portion)

        val colors = intArrayOf(
            Color.GREEN, ContextCompat.getColor(
                FoodViewHolder.chart.context,
                R.color.Orange500
            ), Color.YELLOW, Color.CYAN, Color.RED
        )
        val colorsList = ArrayList<Int>()
        for (i in 0..4) {
            colorsList.add(colors[i])
        }

        set1.colors = colorsList

        // This later call overrides the false set above, so each bar gets a faint grey background
        // column; alpha 40 of 255 keeps it light.
        FoodViewHolder.chart.setDrawBarShadow(true)
        set1.barShadowColor = Color.argb(40, 150, 150, 150)

        val data = BarData(set1)
        // Bars sit one x unit apart, so a width of 0.9 leaves a 0.1 gap between neighbours.
        data.barWidth = 0.9f
        FoodViewHolder.chart.data = data
        // Forces a redraw, because a recycled holder's chart still shows the previous row's data
        // until then.
        FoodViewHolder.chart.invalidate()


        // Code 0 routes a row tap to clickListener and code 1 routes a button tap to the detail
        // listener. Both are set again on every bind, so a recycled holder reports the food now
        // bound.
        FoodViewHolder.itemView.setOnClickListener(ActionClickRouter(0, listener, food))
        FoodViewHolder.button.setOnClickListener(ActionClickRouter(1, buttonClickListener, food))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The adapter's own context and maxValue go to the holder; only the inflater comes from
        // the parent.
        return FoodGraphViewHolder(context, maxValue, layoutInflater, parent)
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun getFilter(): Filter {
        return FoodFilter()
    }

    private inner class FoodFilter : Filter() {
        /**
         * Android's Filter calls this on a worker thread and publishResults on the UI thread. An
         * empty query returns items itself rather than a copy.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val charString = charSequence.toString()
            val resultList = if (charString.isEmpty()) {
                items
            } else {
                val filteredList =
                    ArrayList<Food>()
                // The query "Red Apple" becomes ["red", "apple"]. "apple, red" matches, while "red
                // pepper" fails at "apple". A double space yields an empty word, which every name
                // contains.
                val array = charString.lowercase(Locale.getDefault()).split(" ").toTypedArray()
                // A row matches only when its name contains every word of the query
                for (row in items) {
                    // split always yields at least one word, so the false start never survives the
                    // loop. The first missing word breaks out with false.
                    var matches = false
                    for (word in array) {
                        matches = row.name!!.lowercase(Locale.getDefault()).contains(word)
                        if (!matches) {
                            break
                        }
                    }
                    if (matches) {
                        filteredList.add(row)
                    }
                }
                filteredList
            }
            val filterResults = FilterResults()
            filterResults.values = resultList
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            filteredItems = filterResults.values as ArrayList<Food>
            // Reports a full data change, so every visible row is rebound.
            notifyDataSetChanged()
        }
    }


}
