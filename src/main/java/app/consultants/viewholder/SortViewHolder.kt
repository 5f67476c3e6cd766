/*
 * Binds one SortEnum into a row showing its title, with a check icon on the left only when the
 * option is selected, and forwards taps with the option.
 */
package app.consultants.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.base.BaseViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.consultantsScreen.SortEnum

internal class SortViewHolder(val view: View, val parent: ViewGroup) : BaseViewHolder<SortEnum>(view) {
    override fun bind(item: SortEnum, clickListener: (Any) -> Unit) {
        itemView.setOnClickListener {
            clickListener(item)
        }

        view.findViewById<TextView>(R.id.txtName).text = item.title
        val drawable = ContextCompat.getDrawable(view.context, R.drawable.ic_done_24px)
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to 60 by
        // 60 pixels here.
        drawable?.setBounds(0, 0, 60, 60)

        if (item.selected)
            view.findViewById<TextView>(R.id.txtName).apply { setCompoundDrawables(drawable, null, null, null) }
        else
            view.findViewById<TextView>(R.id.txtName).apply { setCompoundDrawables(null, null, null, null) }
    }

}
