/*
 * Shows food items in a RecyclerView and narrows them with a word-based search filter. The adapter
 * keeps the full list in `items` and the list on screen in `dataFilter`. `getItemCount` and
 * `onBindViewHolder` read only `dataFilter`, so row positions refer to the filtered list.
 * `UrtFilter` builds a new list from `items` and then swaps it into `dataFilter`. Each bound row
 * sends image clicks and whole-row clicks to its own listener through an `ItemClickRouter`.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.model.UrtData
import com.bumptech.glide.Glide
import caldelix.android.recall.R
import java.util.Locale

class UrtAdapter(private val context: Context,
                 private val items: ArrayList<UrtData>,
                 private var dataFilter: ArrayList<UrtData>,
                 private val itemClickListenerU: UrtClickListener,
                 private val itemClickListenerImg: UrtImageClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return UrtViewHolder(this.context, inflater, parent)
    }

    override fun getItemCount(): Int {
        return this.dataFilter.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: UrtViewHolder = holder as UrtViewHolder
        val currentItem: UrtData = this.dataFilter[position]
        val clickListener = this.itemClickListenerU
        val imgClickListener = this.itemClickListenerImg

        // A null field empties its view, so a recycled row shows nothing of the item it held last.
        viewHolder.nameText.text = currentItem.name
        viewHolder.weightText.text = currentItem.weight?.let { viewHolder.context.getString(R.string.con_gram, viewHolder.formatter.format(it)) }
        // The unit text is shown only when the item has a portion; otherwise it is set to null.
        viewHolder.urtText.text = currentItem.portion?.let { currentItem.unit }

        // The placeholder shows while the image loads. Loading into the same recycled `imageView`
        // replaces the request made for the row's earlier item.
        Glide.with(viewHolder.context)
                .load(currentItem.url)
                .placeholder(R.drawable.logo_utama)
                .fitCenter()
                .into(viewHolder.imageView)

        // The image and the row each get a router with a different first argument and listener,
        // carrying the item bound at this position.
        viewHolder.imageView.setOnClickListener(ItemClickRouter(0, imgClickListener, currentItem))
        viewHolder.itemView.setOnClickListener(ItemClickRouter(1, clickListener, currentItem))
    }

    override fun getFilter(): Filter {
        // Each call returns a new filter, and each filter writes into this adapter's `dataFilter`.
        return UrtFilter()
    }

    private inner class UrtFilter: Filter() {
        // keeps the items whose name contains every space-separated word of the query
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            // `performFiltering` runs on the Filter's worker thread, and `publishResults` runs on
            // the UI thread.
            val query: String = charSequence.toString().lowercase(Locale.getDefault())
            val tokens: List<String> = query.split(" ")
            var fltr: ArrayList<UrtData> = ArrayList()
            var flag: Boolean

            // An empty query reuses the `items` list itself rather than a copy.
            if (query.isEmpty()) {
                fltr = items
            }
            else {
                for (item in items) {
                    flag = false
                    for (token in tokens) {
                        // `flag` becomes true at the first word the name lacks, which rejects the
                        // item. For example, "nasi goreng" keeps "Nasi Goreng Ayam" but not "Nasi
                        // Uduk". An empty word, such as one produced by repeated spaces, matches
                        // every name.
                        flag = !item.name!!
                                .lowercase(Locale.getDefault())
                                .contains(token)

                        if (flag)
                            break
                    }
                    if (!flag)
                        fltr.add(item)
                }
            }

            val filterResults = FilterResults()
            filterResults.values = fltr

            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Replacing `dataFilter` and then notifying makes the RecyclerView rebind against the
            // new list.
            dataFilter = filterResults.values as ArrayList<UrtData>
            notifyDataSetChanged()
        }
    }
}
