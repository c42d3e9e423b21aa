/*
 * Draws a patient's recorded nutrient intake over time as a line chart, with one series per
 * nutrient that can be switched on and off by a toggle button. onActivityCreated finds the chart
 * and the five toggles, sets up the axes and then calls loadData. loadData reads the patient and
 * their history for the register held by the host ContainerRiwayat, then builds five data sets,
 * five target lines and one date label per record. refreshChart rebuilds the chart from the
 * checked toggles, and every toggle change calls it. The data sets and limit lines are lateinit,
 * so refreshChart works only after loadData has assigned them.
 */
package app.nutrition.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import app.model.HistoryData
import app.model.PatientData
import com.github.mikephil.charting.charts.LineChart
import androidx.room.Room
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import caldelix.android.recall.R
import caldelix.android.recall.database.AppDatabase
import caldelix.android.recall.tab.ContainerRiwayat

class GraphFragment : Fragment() {

    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * The host activity, cast in onActivityCreated. Its selectedRegister is the key for both
     * database reads, so it must be assigned before loadData runs.
     */
    private lateinit var container: ContainerRiwayat

    /**
     * One Calendar is reused for every label. A record without a date therefore keeps whatever
     * date was set last.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Gives labels with the day without a leading zero, the short month name in the device locale
     * and a two-digit year.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("d-MMM-yy", Locale.getDefault())

    /**
     * The toggles are nullable because they are looked up through the activity. A toggle that is
     * not found keeps its series and limit line off the chart for good.
     */
    private var energiToggle: ToggleButton? = null
    private var proteinToggle: ToggleButton? = null
    private var lemakToggle: ToggleButton? = null
    private var khToggle: ToggleButton? = null
    private var seratToggle: ToggleButton? = null

    private var chart: LineChart? = null
    private var xAxis: XAxis? = null
    private var leftAxis: YAxis? = null

    /**
     * These sets are replaced on each loadData and read by refreshChart. The order of the five
     * fields matches the toggles and limits paired in refreshChart.
     */
    private lateinit var energiSet: LineDataSet
    private lateinit var proteinSet: LineDataSet
    private lateinit var lemakSet: LineDataSet
    private lateinit var khSet: LineDataSet
    private lateinit var seratSet: LineDataSet

    private lateinit var energiLimit: LimitLine
    private lateinit var proteinLimit: LimitLine
    private lateinit var lemakLimit: LimitLine
    private lateinit var khLimit: LimitLine
    private lateinit var seratLimit: LimitLine

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.riwayat_grap, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The views are searched in the activity's hierarchy, not in the fragment's own view. This
        // works only once the inflated layout is attached, which is the case by onActivityCreated.
        chart = activity?.findViewById(R.id.grapRiwayat)
        energiToggle = activity?.findViewById(R.id.toggleEnergi)
        proteinToggle = activity?.findViewById(R.id.toggleProtein)
        lemakToggle = activity?.findViewById(R.id.toggleLemak)
        khToggle = activity?.findViewById(R.id.toggleKH)
        seratToggle = activity?.findViewById(R.id.toggleSerat)
        // A change to any toggle rebuilds the whole chart from the current state of all five
        // toggles.
        energiToggle?.setOnCheckedChangeListener { buttonView, isChecked -> refreshChart() }
        proteinToggle?.setOnCheckedChangeListener { buttonView, isChecked -> refreshChart() }
        lemakToggle?.setOnCheckedChangeListener { buttonView, isChecked -> refreshChart() }
        khToggle?.setOnCheckedChangeListener { buttonView, isChecked -> refreshChart() }
        seratToggle?.setOnCheckedChangeListener { buttonView, isChecked -> refreshChart() }

        val description = Description()
        description.text = ""
        chart?.setDescription(description)

        chart?.setTouchEnabled(true)
        chart?.setPinchZoom(true)

        //empty
        chart?.setNoDataText("Tidak ada data")
        //legend
        chart?.legend?.isEnabled = false
        xAxis = chart?.xAxis
        xAxis?.setDrawGridLines(false)
        xAxis?.isEnabled = true
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        xAxis?.labelRotationAngle = 45f
        // A granularity of 1 keeps the labels on whole x positions, so each label lines up with
        // one index of the formatter's label list.
        xAxis?.granularity = 1f
        xAxis?.isGranularityEnabled = true
        val rightAxis = chart?.axisRight
        rightAxis?.setDrawGridLines(false)
        rightAxis?.isEnabled = false
        leftAxis = chart?.axisLeft
        // fix the axis minimum at zero
        leftAxis?.let {
            it.axisMinimum = 0f
        }
        leftAxis?.setDrawGridLines(false)
        leftAxis?.isEnabled = true
        // The left axis stays enabled but shows no labels or line. It is still needed because it
        // holds the limit lines.
        leftAxis?.setDrawLabels(false)
        leftAxis?.setDrawAxisLine(false)


        // The cast throws if the fragment is hosted by any activity other than ContainerRiwayat.
        container = this.activity as ContainerRiwayat
        loadData()
    }

    override fun onStart() {
        super.onStart()
    }

    fun loadData() {
        //load database

        val database :AppDatabase? = context?.let {
            // A new database handle is built on each load and closed after the two reads. Without
            // a context, every list stays empty and all limits fall back to 0.
            val builder = Room.databaseBuilder(it, AppDatabase::class.java, "db_recall.db")
            builder.fallbackToDestructiveMigration()
            builder.allowMainThreadQueries()
            builder.build()
        }
        val pasienData: PatientData? = database?.pasienDao()?.getById(container.selectedRegister)
        val riwayatDataList: List<HistoryData>? = database?.riwayatDao()?.findByPatient(container.selectedRegister)
        database?.close()

        // If pasienData is null, every call gets a null value, and every target line falls back to
        // the 0 "Upper Limit" line.
        energiLimit = createLimitLine(pasienData?.energy, "Energi")
        proteinLimit = createLimitLine(pasienData?.proteinGram, "Protein")
        lemakLimit = createLimitLine(pasienData?.fatGram, "Lemak")
        khLimit = createLimitLine(pasienData?.carbsGram, "KH")
        seratLimit = createLimitLine(pasienData?.fiber, "Serat")


        val energiEntries = ArrayList<Entry>()
        val proteinEntries = ArrayList<Entry>()
        val lemakEntries = ArrayList<Entry>()
        val khEntries = ArrayList<Entry>()
        val seratEntries = ArrayList<Entry>()
        val xAxisValues = ArrayList<String>()
        if (riwayatDataList != null) {
            // i is the x position of each record, so the order of the list decides the order from
            // left to right. For example, three records get x values 0, 1 and 2, and their labels
            // sit at indexes 0, 1 and 2 of xAxisValues.
            var i = 0
            for(item in riwayatDataList) {
                energiEntries.add(Entry(i.toFloat(), item.energy.toFloat()))
                proteinEntries.add(Entry(i.toFloat(), item.protein.toFloat()))
                lemakEntries.add(Entry(i.toFloat(), item.fat.toFloat()))
                khEntries.add(Entry(i.toFloat(), item.carbs.toFloat()))
                seratEntries.add(Entry(i.toFloat(), item.fiber.toFloat()))
                //parse

                val dateParts = item.date?.split("/")
                if (dateParts != null) {
                    // The date string is split on "/" and read as day, month, year at indexes 0, 1
                    // and 2; a value with fewer than three parts throws. Calendar months start at 0.
                    calendar.set(dateParts[2].toInt(), dateParts[1].toInt() - 1, dateParts[0].toInt())
                }
                // A label is added for every record, even one with a null date, so labels and
                // entries always stay the same length.
                xAxisValues.add(dateFormat.format(calendar.time))

                i++
            }
        }

        xAxis?.valueFormatter = IndexAxisValueFormatter(xAxisValues)

        energiSet = LineDataSet(energiEntries, "Energi")
        proteinSet = LineDataSet(proteinEntries, "Protein")
        lemakSet = LineDataSet(lemakEntries, "Lemak")
        khSet = LineDataSet(khEntries, "KH")
        seratSet = LineDataSet(seratEntries, "Serat")

        // Only the fill differs between the series. Lines and circles are dark gray for all five.
        styleDataSet(energiSet, R.drawable.fade_red)
        styleDataSet(proteinSet, R.drawable.fade_blue)
        styleDataSet(lemakSet, R.drawable.fade_yellow)
        styleDataSet(khSet, R.drawable.fade_orange)
        styleDataSet(seratSet, R.drawable.fade_green)

        refreshChart()
    }

    private fun styleDataSet(set: LineDataSet, drawable: Int) {
        set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set.enableDashedHighlightLine(10f, 5f, 0f)
        // The list is created if missing and then cleared, so dark gray ends up as the only line
        // color.
        if (set.colors == null) {
            set.colors = ArrayList()
        }
        set.colors.clear()
        set.colors.add(Color.DKGRAY)
        set.setCircleColor(Color.DKGRAY)
        set.lineWidth = 1f
        set.circleRadius = 3f
        set.setDrawCircles(false)
        set.setValueTextSize(10f)
        set.setDrawFilled(true)

        // On API 18 and above the fill is the given drawable. Below that it is a plain dark gray
        // fill.
        if (Build.VERSION.SDK_INT >= 18) {
            set.fillDrawable = context?.let { androidx.core.content.ContextCompat.getDrawable(it, drawable) }
        } else {
            set.fillColor = Color.DKGRAY
            set.fillDrawable = null
        }
    }

    private fun refreshChart() {
        // The old limit lines are removed first. Otherwise each refresh would stack further copies
        // of the same target lines on the axis.
        leftAxis?.limitLines?.clear()
        var dataSets = ArrayList<ILineDataSet>()
        addIfChecked(energiToggle, energiSet, dataSets, energiLimit)
        addIfChecked(proteinToggle, proteinSet, dataSets, proteinLimit)
        addIfChecked(lemakToggle, lemakSet, dataSets, lemakLimit)
        addIfChecked(khToggle, khSet, dataSets, khLimit)
        addIfChecked(seratToggle, seratSet, dataSets, seratLimit)

        // When no toggle is checked, the chart gets a LineData with no data sets.
        val lineData = LineData(dataSets)
        chart?.setData(lineData)
        chart?.invalidate()
    }

    /**
     * A null value, or one that is no number such as an empty need, gives a line at 0 labelled
     * "Upper Limit".
     */
    private fun createLimitLine(value: String?, string: String): LimitLine {
        // Both branches style the line the same way and differ only in position and label. For
        // example, a value of "1800" with "Energi" gives a line at 1800 labelled "Kebutuhan
        // Energi".
        lateinit var limit: LimitLine
        val preferedGravity = LimitLine.LimitLabelPosition.RIGHT_TOP
        if (value?.toFloatOrNull() != null) {
            limit = LimitLine(value.toFloat(), "Kebutuhan $string")
            limit.lineWidth = 4f
            limit.enableDashedLine(10f, 10f, 0f)
            limit.labelPosition = preferedGravity
            limit.textSize = 10f
        } else {
            limit = LimitLine(0f, "Upper Limit")
            limit.lineWidth = 4f
            limit.enableDashedLine(10f, 10f, 0f)
            limit.labelPosition = preferedGravity
            limit.textSize = 10f
        }
        return limit
    }

    /**
     * A checked series is added even when leftAxis is null. In that case only its limit line is
     * left out.
     */
    private fun addIfChecked(toggle: ToggleButton?, nutritionSet: LineDataSet, dataSets: ArrayList<ILineDataSet>, limit: LimitLine) {
        if (toggle != null) {
            if (toggle.isChecked) {
                dataSets.add(nutritionSet)
                leftAxis?.let {
                    it.limitLines.add(limit)
                    if (it.limitLines.size > 6)
                        Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?")
                }
            }
        }
    }
}
