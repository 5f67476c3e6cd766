/*
 * Binds one Category into a row: sets its name, forwards taps with the Category, and picks enabled
 * or disabled styling from item.select.
 */
package app.consultants.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.core.base.BaseViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.consultantsScreen.Category

internal class CategoryViewHolder(val view: View, val parent: ViewGroup) : BaseViewHolder<Category>(view) {
    override fun bind(item: Category, clickListener: (Any) -> Unit) {
        itemView.setOnClickListener { clickListener(item) }
        view.findViewById<TextView>(R.id.txtCat).text = item.name
        // Both branches set background and text colour because recycled rows keep the look of the
        // last item bound; a selected row gets back_category_enable with colorSecondary text,
        // otherwise back_category_disable with colorGray20.
        if (item.select) {
            view.findViewById<ConstraintLayout>(R.id.container).background = ContextCompat.getDrawable(view.context, R.drawable.back_category_enable)
            view.findViewById<TextView>(R.id.txtCat).setTextColor(ContextCompat.getColor(view.context, R.color.colorSecondary))
        } else {
            view.findViewById<ConstraintLayout>(R.id.container).background = ContextCompat.getDrawable(view.context, R.drawable.back_category_disable)
            view.findViewById<TextView>(R.id.txtCat).setTextColor(ContextCompat.getColor(view.context, R.color.colorGray20))
        }
    }
}
