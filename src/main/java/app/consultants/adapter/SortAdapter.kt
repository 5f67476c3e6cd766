/*
 * Lists SortEnum options: setSortOptions swaps in a new list and redraws every row, SortViewHolder
 * binds each option into an item_sort_consultant row, and taps reach onItemClick with the tapped
 * option.
 */
package app.consultants.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.base.BaseViewHolder
import app.consultants.viewholder.SortViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.consultantsScreen.SortEnum

internal class SortAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {
    private val sortOptions = mutableListOf<SortEnum>()
    var onItemClick: (SortEnum) -> Unit = { _ -> }

    fun setSortOptions(newData: List<SortEnum>) {
        sortOptions.clear()
        sortOptions.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sort_consultant, parent, false)
        return SortViewHolder(view, parent)
    }

    /**
     * The cast of onItemClick relies on SortViewHolder passing back the SortEnum it bound; any
     * exception while binding is caught and printed rather than leaving this method.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        try {
            (holder as SortViewHolder)
                .bind(sortOptions[position], onItemClick as (Any) -> Unit)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = sortOptions.size
}
