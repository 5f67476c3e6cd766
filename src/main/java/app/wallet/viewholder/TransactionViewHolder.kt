/*
 * Binds one wallet transaction to a list row by filling the amount, date and type text views. It
 * then colours the amount according to the item's credit type key. CreditType supplies the integer
 * keys compared against CreditTypeKey: key 3 gets colorSecondary and key 2 gets colorThird. Any
 * other key leaves the text colour unchanged.
 */
package app.wallet.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.base.BaseViewHolder
import app.util.NumberFormatUtils
import com.evneDor.app.R
import com.evneDor.app.features.wallet.UserTransActionDto

class TransactionViewHolder(val view: View, val parent: ViewGroup) : BaseViewHolder<UserTransActionDto>(view) {


    /**
     * BY_PHONE and IN_PERSON share the value 3, so a key of 3 always matches the BY_PHONE branch
     * first; both branches apply the same colour.
     */
    enum class CreditType(val value: Int) {
        BY_PHONE(3),
        IN_PERSON(3),
        INCREASE_CASH(2)

    }

    /**
     * with(view) makes this.context the row view's context, which the colour lookups below use.
     */
    override fun bind(item: UserTransActionDto, clickListener: (Any) -> Unit) = with(view) {
        // Left-to-right direction keeps the formatted number ahead of the currency suffix whatever
        // the layout direction.
        view.findViewById<TextView>(R.id.txtCash).textDirection = View.TEXT_DIRECTION_LTR

        // For example, an Amount of 150000 goes through addThousandsSeparators, then two spaces
        // and a fixed suffix are appended.
        view.findViewById<TextView>(R.id.txtCash).text = buildString {
            append(NumberFormatUtils.addThousandsSeparators(item.Amount))
            append("  \u062a\u0648\u0645\u0627\u0646 ")
        }
        view.findViewById<TextView>(R.id.txtCash).textDirection = View.TEXT_DIRECTION_LTR
        view.findViewById<TextView>(R.id.txtDate).text = item.persianDate
        view.findViewById<TextView>(R.id.txtType).text = item.CreditAssignTypeName

        if (item.CreditTypeKey == CreditType.BY_PHONE.value) {
            view.findViewById<TextView>(R.id.txtCash).setTextColor(ContextCompat.getColor(this.context, R.color.colorSecondary))
        } else if (item.CreditTypeKey == CreditType.IN_PERSON.value) {
            view.findViewById<TextView>(R.id.txtCash).setTextColor(ContextCompat.getColor(this.context, R.color.colorSecondary))
        } else if (item.CreditTypeKey == CreditType.INCREASE_CASH.value) {
            view.findViewById<TextView>(R.id.txtCash).setTextColor(ContextCompat.getColor(this.context, R.color.colorThird))
        }
    }
}
