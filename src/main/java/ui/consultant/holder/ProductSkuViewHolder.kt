/*
 * Fills one session-option row with its title, its duration in minutes and its formatted price. It
 * then styles the row by comparing the item's name with ProductSkuType constants. Tapping the row
 * passes the item to the listener.
 */
package ui.consultant.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.base.BaseViewHolder
import app.util.NumberFormatUtils
import com.evneDor.app.R
import com.evneDor.app.features.consultantProfile.ProductSkuDto
import com.evneDor.app.features.consultantProfile.ProductSkuType

class ProductSkuViewHolder(val rootView : View , val parent: ViewGroup) : BaseViewHolder<ProductSkuDto>(rootView) {
    override fun bind(item: ProductSkuDto, clickListener:(Any) -> Unit) {
        itemView.setOnClickListener { clickListener(item) }
        rootView.findViewById<TextView>(R.id.txtTitle).text = item.title
        rootView.findViewById<TextView>(R.id.txtTime).text = "${item.minutes} دقیقه "
        // The price goes through NumberFormatUtils.formatPrice and is followed by the currency
        // word.
        rootView.findViewById<TextView>(R.id.txtPrice).text ="${NumberFormatUtils.formatPrice(item.price)} تومان "

        // Background and icon depend on the kind of session
        when (item.name) {
            // The match compares the string form of each constant, so name must equal it exactly.
            // A name that matches neither branch leaves the background and icon untouched. A
            // recycled view therefore keeps the styling of the item it showed before.
            ProductSkuType.InPerson.toString() -> {
                itemView.background = ContextCompat.getDrawable(rootView.context, R.drawable.bg_btn_present_ticket)
                itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.img).setImageResource(android.R.drawable.ic_menu_mylocation)
            }
            ProductSkuType.Phone.toString() -> {
                itemView.background = ContextCompat.getDrawable(rootView.context, R.drawable.bg_btn_phone_ticket)
                itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.img).setImageResource(android.R.drawable.ic_menu_call)
            }
        }
    }
}
