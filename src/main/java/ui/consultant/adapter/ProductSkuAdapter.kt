/*
 * Keeps its own list of product SKUs for a RecyclerView and renders each one through
 * ProductSkuViewHolder. setItems replaces the whole list and redraws every row. clickListener
 * defaults to a no-op and is handed to each row when it binds.
 */
package ui.consultant.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.base.BaseViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.consultantProfile.ProductSkuDto
import ui.consultant.holder.ProductSkuViewHolder

class ProductSkuAdapter() : RecyclerView.Adapter<BaseViewHolder<*>>() {
    private val items: MutableList<ProductSkuDto> = mutableListOf()
    /**
     * Rows capture the listener's value at bind time, so a listener assigned later reaches only
     * rows bound after the assignment.
     */
    internal var clickListener: (ProductSkuDto) -> Unit = {}


    /**
     * Clearing before adding makes the adapter mirror exactly the given list; an empty list yields
     * zero rows. notifyDataSetChanged refreshes all rows because no per-item diff is computed.
     */
    fun setItems(list: List<ProductSkuDto>) {
        items.clear()
        items.addAll(list)
        Log.d("kok12", list.toString())
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ProductSkuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_consultant, parent, false), parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Errors during binding are caught and ignored, leaving that row as it was.
        try {
            val item = items[position]
            // The holders take an untyped listener
            (holder as ProductSkuViewHolder).bind(item, clickListener as (Any) -> Unit)
        }catch (ex : Exception){}
    }

}
