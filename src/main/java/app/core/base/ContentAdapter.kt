/*
 * Base RecyclerView adapter that shows its items or, when the list is empty, a single empty-state
 * row. Item count and view type both depend only on whether items is empty, and onCreateViewHolder
 * and onBindViewHolder route each type either to the subclass hooks or to EmptyListViewHolder
 * built with the subclass's text and icon.
 */
package app.core.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evneDor.app.R

abstract class ContentAdapter<T : Any> :
    RecyclerView.Adapter<BaseViewHolder<in T>>() {
    val items: MutableList<T> = arrayListOf()

    private companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_ITEM = 1
    }

    // Listener for list item clicks:
    var itemClickListener: ((T) -> Unit) = { _ -> }

    /**
     * Replaces the whole list and redraws every row, which also switches between empty and content
     * modes.
     */
    fun setItems(newData: List<T>) {
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: 0 items gives a count of 1, the empty row; 3 items gives 3.
        return if (items.size != 0) items.size else 1
    }

    abstract fun bindContent(holder: BaseViewHolder<in T>, position: Int)

    override fun onBindViewHolder(holder: BaseViewHolder<in T>, position: Int) {
        if (getItemViewType(position) != VIEW_TYPE_EMPTY) {
            bindContent(holder, position)
        } else {
            (holder as EmptyListViewHolder).bind(Unit, itemClickListener as (Any) -> Unit)
        }
    }

    abstract fun createContentHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T>

    abstract fun getEmptyText(): String
    abstract fun getEmptyIcon(): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<in T> {
        return if (viewType != VIEW_TYPE_EMPTY) {
            createContentHolder(parent, viewType)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_emty_content, parent, false)
            EmptyListViewHolder(view, parent, getEmptyText(), getEmptyIcon())
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (items.size != 0) VIEW_TYPE_ITEM else VIEW_TYPE_EMPTY
    }
}
