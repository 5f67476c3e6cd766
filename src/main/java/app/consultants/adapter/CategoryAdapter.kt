/*
 * Shows a list of Category items in a RecyclerView, inflating item_category rows and binding each
 * through CategoryViewHolder. Callers replace the whole list with setCategories, and row taps
 * reach onItemClick, which the view holder calls with the tapped Category.
 */
package app.consultants.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.base.BaseViewHolder
import app.consultants.viewholder.CategoryViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.consultantsScreen.Category

//=========================================== CategoryAdapter ===========================================
internal class CategoryAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * The adapter's own copy backing getItemCount and onBindViewHolder; only setCategories changes
     * it.
     */
    private val categories = mutableListOf<Category>()
    var onItemClick: (Category) -> Unit = { _ -> }

    /**
     * Copies newData in, so later changes to the caller's list are not shown until the next call,
     * then redraws every row.
     */
    fun setCategories(newData: List<Category>) {
        categories.clear()
        categories.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view, parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        try {
            (holder as CategoryViewHolder)
                .bind(categories[position], onItemClick as (Any) -> Unit)
        } catch (e: Exception) {
        }
    }

    override fun getItemCount(): Int = categories.size
}
//=========================================== CategoryAdapter ===========================================
