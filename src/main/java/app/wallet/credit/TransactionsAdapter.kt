/*
 * Shows wallet transactions in a RecyclerView, with one item_transactions row per entry in its own
 * list. setItems replaces the whole list and redraws every row. Each bind hands the current
 * onItemClick callback to the row's TransactionViewHolder.
 */
package app.wallet.credit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.base.BaseViewHolder
import app.wallet.viewholder.TransactionViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.wallet.UserTransActionDto

class TransactionsAdapter  : RecyclerView.Adapter<BaseViewHolder<*>>() {
    private val items : MutableList<UserTransActionDto> = ArrayList()
    /**
     * Defaults to a no-op. Each bind reads the value current at that moment.
     */
    var onItemClick: (UserTransActionDto) -> Unit = { _ ->


    }
    fun setItems(items: List<UserTransActionDto>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_transactions, parent, false)
        return TransactionViewHolder(view, parent)
    }


    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = items[position]
        // The callback is cast to take Any because the holder is typed with a wildcard.
        // onCreateViewHolder only ever creates TransactionViewHolder, so the holder cast matches.
        @Suppress("UNCHECKED_CAST")
        (holder as TransactionViewHolder).bind(item, onItemClick as (Any) -> Unit)
    }



    override fun getItemCount(): Int = items.size
}
