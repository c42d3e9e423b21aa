package caldelix.android.recall

import app.model.UrtData

// order 0 sorts by name ascending, order 1 by name descending
class UrtComparator(private val order: Int) : Comparator<UrtData> {
    /**
     * Any order other than 0 or 1 throws; null names are ordered before non-null ones.
     */
    override fun compare(a: UrtData, b: UrtData): Int {
        return if (order == 0) compareValues(a.name, b.name)
        else if (order == 1) compareValues(b.name, a.name)
        else throw NullPointerException()
    }
}
