/*
 * Supplies list rows for consultant contacts. Each row is inflated from item_consultant_contact
 * and wrapped in a ConsultantViewHolder, and bindContent passes that holder the item at its
 * position together with the adapter's click listener. A fixed text and icon are returned for the
 * empty state.
 */
package app.consultants.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.base.BaseViewHolder
import app.core.base.ContentAdapter
import app.messages.viewholder.ConsultantViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.messagesScreen.ConsultantContactModel

class ConsultantContactsAdapter()
    : ContentAdapter<ConsultantContactModel>() {
    private val emptyText: String = "پیامی وجود ندارد"
    private val iconResId: Int = R.drawable.ic_baseline_question_answer_24px


    override fun createContentHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ConsultantContactModel> {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_consultant_contact, parent, false)
        return ConsultantViewHolder(view, parent)
    }

    override fun getEmptyText(): String {
        return emptyText
    }

    override fun getEmptyIcon(): Int {
        return iconResId
    }

    /**
     * Both casts are unchecked; any exception from them or from bind is printed, and the row is
     * left unbound.
     */
    override fun bindContent(holder: BaseViewHolder<in ConsultantContactModel>, position: Int) {
        try {
            (holder as ConsultantViewHolder).bind(items[position], itemClickListener as (Any) -> Unit)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
