package app.nutrition.ui

import android.graphics.Color
import android.graphics.DashPathEffect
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
import h.u.s
import i.d.b.a.d.c
import i.d.b.a.d.g_2
import i.d.b.a.d.h_2
import i.d.b.a.d.i_2
import i.d.b.a.e.j_2
import i.d.b.a.e.k_2
import i.d.b.a.e.l_2
import i.d.b.a.f.d_2
import i.d.b.a.h.b.e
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

    private lateinit var container: ContainerRiwayat

    /**
     * This one instance is reused for every label, so each undated item carries the last value
     * set.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("d-MMM-yy", Locale.getDefault())

    private var energiToggle: ToggleButton? = null
    private var proteinToggle: ToggleButton? = null
    private var lemakToggle: ToggleButton? = null
    private var khToggle: ToggleButton? = null
    private var seratToggle: ToggleButton? = null

    private var chart: LineChart? = null
    private var xAxis: h_2? = null
    private var leftAxis: i_2? = null

    private lateinit var energiSet: l_2
    private lateinit var proteinSet: l_2
    private lateinit var lemakSet: l_2
    private lateinit var khSet: l_2
    private lateinit var seratSet: l_2

    private lateinit var energiLimit: g_2
    private lateinit var proteinLimit: g_2
    private lateinit var lemakLimit: g_2
    private lateinit var khLimit: g_2
    private lateinit var seratLimit: g_2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.riwayat_grap, container, false)
    }

    override fun O(savedInstanceState: Bundle?) {
        super.O(savedInstanceState)
        chart = activity?.findViewById(R.id.grapRiwayat)
        energiToggle = activity?.findViewById(R.id.toggleEnergi)
        proteinToggle = activity?.findViewById(R.id.toggleProtein)
        lemakToggle = activity?.findViewById(R.id.toggleLemak)
        khToggle = activity?.findViewById(R.id.toggleKH)
        seratToggle = activity?.findViewById(R.id.toggleSerat)
        // These listeners call refreshChart, which reads the lateinit sets. They are only filled
        // by the loadData call at the end of this method.
        energiToggle?.setOnCheckedChangeListener { buttonView, isChecked -> refreshChart() }
        proteinToggle?.setOnCheckedChangeListener { buttonView, isChecked -> refreshChart() }
        lemakToggle?.setOnCheckedChangeListener { buttonView, isChecked -> refreshChart() }
        khToggle?.setOnCheckedChangeListener { buttonView, isChecked -> refreshChart() }
        seratToggle?.setOnCheckedChangeListener { buttonView, isChecked -> refreshChart() }

        val description = c()
        description.f = ""
        chart?.setDescription(description)

        chart?.setTouchEnabled(true)
        chart?.setPinchZoom(true)

        //empty
        chart?.setNoDataText("Tidak ada data")
        //legend
        chart?.legend?.a_4 = false
        xAxis = chart?.xAxis
        xAxis?.r = false
        xAxis?.a_4 = true
        xAxis?.G = h_2.a.BOTTOM
        xAxis?.F = 45f
        xAxis?.p = 1f
        xAxis?.q = true
        val rightAxis = chart?.axisRight
        rightAxis?.r = false
        rightAxis?.a_4 = false
        leftAxis = chart?.axisLeft
        // fix the axis minimum at zero
        leftAxis?.let {
            it.y = true
            it.B = 0f
            // After the minimum is forced to 0, the range is recomputed from the current maximum.
            // For example, a maximum of 2500 gives a range of 2500.
            it.C = Math.abs(it.A - 0f)
        }
        leftAxis?.r = false
        leftAxis?.a_4 = true
        leftAxis?.t = false
        leftAxis?.s = false


        // The host activity must be a ContainerRiwayat, or the cast throws. This must be set
        // before loadData, which reads selectedRegister.
        container = this.activity as ContainerRiwayat
        loadData()
    }

    override fun Z() {
        super.Z()
    }

    fun loadData() {
        //load database

        val database :AppDatabase? = context?.let {
            // A new database handle is built on each load. Without a context, every list stays
            // empty and all limits fall back to 0.
            val builder = s.g(it, AppDatabase::class.java, "db_recall.db")
            builder.b()
            builder.f = true
            builder.a() as AppDatabase
        }
        val pasienData: PatientData? = database?.pasienDao()?.getById(container.selectedRegister)
        val riwayatDataList: List<HistoryData>? = database?.riwayatDao()?.findByPatient(container.selectedRegister)

        // All limits and sets must be assigned before the first refreshChart, because refreshChart
        // reads every one of them.
        energiLimit = createLimitLine(pasienData?.energy, "Energi")
        proteinLimit = createLimitLine(pasienData?.proteinGram, "Protein")
        lemakLimit = createLimitLine(pasienData?.fatGram, "Lemak")
        khLimit = createLimitLine(pasienData?.carbsGram, "KH")
        seratLimit = createLimitLine(pasienData?.fiber, "Serat")


        val energiEntries = ArrayList<j_2>()
        val proteinEntries = ArrayList<j_2>()
        val lemakEntries = ArrayList<j_2>()
        val khEntries = ArrayList<j_2>()
        val seratEntries = ArrayList<j_2>()
        val xAxisValues = ArrayList<String>()
        if (riwayatDataList != null) {
            // The same x index is given to all five series, so their points line up with the label
            // at that index.
            var i = 0
            for(item in riwayatDataList) {
                energiEntries.add(j_2(i.toFloat(), item.energy.toFloat()))
                proteinEntries.add(j_2(i.toFloat(), item.protein.toFloat()))
                lemakEntries.add(j_2(i.toFloat(), item.fat.toFloat()))
                khEntries.add(j_2(i.toFloat(), item.carbs.toFloat()))
                seratEntries.add(j_2(i.toFloat(), item.fiber.toFloat()))
                //parse

                val dateParts = item.date?.split("/")
                if (dateParts != null) {
                    // The date string is split on "/" and read as day, month, year at indexes 0, 1
                    // and 2; a value with fewer than three parts throws.
                    calendar.set(dateParts[2].toInt(), dateParts[1].toInt(), dateParts[0].toInt())
                }
                // A label is added for every item, even one with no date, so labels stay
                // index-aligned with the points. An undated item reuses the previous item's date,
                // or the current time if it comes first.
                xAxisValues.add(dateFormat.format(calendar.time))

                i++
            }
        }

        xAxis?.f = d_2(xAxisValues)

        energiSet = l_2(energiEntries, "Energi")
        proteinSet = l_2(proteinEntries, "Protein")
        lemakSet = l_2(lemakEntries, "Lemak")
        khSet = l_2(khEntries, "KH")
        seratSet = l_2(seratEntries, "Serat")

        styleDataSet(energiSet, R.drawable.fade_red)
        styleDataSet(proteinSet, R.drawable.fade_blue)
        styleDataSet(lemakSet, R.drawable.fade_yellow)
        styleDataSet(khSet, R.drawable.fade_orange)
        styleDataSet(seratSet, R.drawable.fade_green)

        refreshChart()
    }

    private fun styleDataSet(set: l_2, drawable: Int) {
        set.D = l_2.a.HORIZONTAL_BEZIER
        set.x = DashPathEffect(floatArrayOf(10f, 5f), 0f)
        if (set.a_4 == null) {
            set.a_4 = ArrayList()
        }
        set.a_4.clear()
        set.a_4.add(Color.DKGRAY)
        if (set.E == null) {
            set.E = ArrayList()
        }
        set.E.clear()
        set.E.add(Color.DKGRAY)
        set.B = i.d.b.a.l.i_2.d(1f)
        set.G = i.d.b.a.l.i_2.d(3f)
        set.L = false
        set.F0(10f)
        set.C = true

        // Below API 18 the fill drawable is dropped and a solid grey fill is used instead.
        if (Build.VERSION.SDK_INT >= 18) {
            set.z = context?.let { h.i.c.a.c(it, drawable) }
        } else {
            set.y = Color.DKGRAY
            set.z = null
        }
    }

    private fun refreshChart() {
        // Limit lines are cleared before the checked ones are added again, so repeated toggling
        // does not stack duplicates.
        leftAxis?.u?.clear()
        var dataSets = ArrayList<e>()
        addIfChecked(energiToggle, energiSet, dataSets, energiLimit)
        addIfChecked(proteinToggle, proteinSet, dataSets, proteinLimit)
        addIfChecked(lemakToggle, lemakSet, dataSets, lemakLimit)
        addIfChecked(khToggle, khSet, dataSets, khLimit)
        addIfChecked(seratToggle, seratSet, dataSets, seratLimit)

        val lineData = k_2(dataSets)
        chart?.setData(lineData)
        chart?.invalidate()
    }

    /**
     * A null value gives a line at 0 labelled "Upper Limit". A non-numeric value throws when
     * parsed.
     */
    private fun createLimitLine(value: String?, string: String): g_2 {
        lateinit var limit: g_2
        val preferedGravity = g_2.a.RIGHT_TOP
        if (value != null) {
            limit = g_2(value.toFloat(), "Kebutuhan $string")
            limit.b(4f)
            limit.k = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            limit.l = preferedGravity
            limit.a(10f)
        } else {
            limit = g_2(0f, "Upper Limit")
            limit.b(4f)
            limit.k = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            limit.l = preferedGravity
            limit.a(10f)
        }
        return limit
    }

    private fun addIfChecked(toggle: ToggleButton?, nutritionSet: l_2, dataSets: ArrayList<e>, limit: g_2) {
        if (toggle != null) {
            if (toggle.isChecked) {
                dataSets.add(nutritionSet)
                leftAxis?.let {
                    it.u.add(limit)
                    // At most five limit lines are added after the clear above, so this warning
                    // cannot fire from this class alone.
                    if (it.u.size > 6)
                        Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?")
                }
            }
        }
    }
}
