/*
 * Base RecyclerView holder that binds an item of type T together with a click callback.
 */
package app.core.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<in T>(itemView: View): RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item:T, clickListener:(item: Any) -> Unit)
    var clickListener: (item: Any) -> Unit = { _ -> }
}
