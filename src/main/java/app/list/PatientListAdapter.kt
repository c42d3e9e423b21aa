/*
 * Lists patients with their number, name and nutrient values as plain text, and filters them by
 * name. The full list stays in items; rows come from filteredItems, which the filter replaces.
 * Taps and long presses go to separate listeners along with the row's patient and position.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.model.PatientData
import java.util.Locale

class PatientListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, Filterable {

    /**
     * Full list that each filter pass searches; it is never replaced.
     */
    private val items: List<PatientData>

    /**
     * Rows currently shown and counted by getItemCount.
     */
    private var filteredItems: List<PatientData>

    private val clickListener: PatientRowListener

    private val longClickListener: PatientRowLongListener

    constructor(
        items: List<PatientData>, dataFilter: List<PatientData>,
                itemClickListener: PatientRowListener, itemLongClickListener: PatientRowLongListener) {
        this.items = items
        this.clickListener = itemClickListener
        this.longClickListener = itemLongClickListener
        this.filteredItems = dataFilter
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val patientViewHolder = holder as PatientViewHolder
        val patient = filteredItems[position]
        val listener = clickListener
        val longListener = longClickListener
        // Each field is shown exactly as stored, with no unit or formatting added here.
        patientViewHolder.numberText.text = patient.patientNo
        patientViewHolder.nameText.text = patient.patientName
        patientViewHolder.energyText.text = patient.energy
        patientViewHolder.proteinText.text = patient.proteinGram
        patientViewHolder.fatText.text = patient.fatGram
        patientViewHolder.carbText.text = patient.carbsGram
        patientViewHolder.fiberText.text = patient.fiber
        // position is the index in filteredItems, not in items, so after filtering it no longer
        // matches the patient's place in the full list.
        patientViewHolder.itemView.setOnClickListener(PatientRowClick(listener, patient, position))
        patientViewHolder.itemView.setOnLongClickListener(PatientRowLongClick(longListener, patient, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return PatientViewHolder(layoutInflater, parent)
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }


    override fun getFilter(): Filter {
        return PatientFilter()
    }

    private inner class PatientFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val charString = charSequence.toString()
            val resultList = if (charString.isEmpty()) {
                // An empty query hands back the full list itself, so the adapter then shows the
                // same object as items.
                items as MutableList<PatientData>
            } else {
                val filteredList =
                    ArrayList<PatientData>()
                // Each space-separated word must appear in the lowercased name, so "ali sa"
                // matches "Salim Ali" but not "Ali Rahman".
                val array = charString.lowercase(Locale.getDefault()).split(" ").toTypedArray()
                // A row matches only when its name contains every word of the query
                for (row in items) {
                    var matches = false
                    for (word in array) {
                        matches = row.patientName.lowercase(Locale.getDefault()).contains(word)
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
            // The whole shown list is replaced, and every visible row is rebound.
            filteredItems = filterResults.values as ArrayList<PatientData>
            notifyDataSetChanged()
        }
    }


}
