/*
 * Supplies comment rows to a ContentAdapter. It inflates item_comment_consultant into a
 * ConsultantCommentViewHolder and binds each item with the inherited click listener. For the empty
 * state it provides a fixed message and a system mail icon.
 */
package ui.consultant.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.base.BaseViewHolder
import app.core.base.ContentAdapter
import com.evneDor.app.R
import com.evneDor.app.features.consultantProfile.ConsultantComment
import ui.consultant.holder.ConsultantCommentViewHolder

class ConsultantCommentAdapter : ContentAdapter<ConsultantComment>() {
    private val emptyMessage = "نظری ثبت نشده"
    private val emptyIcon = android.R.drawable.ic_dialog_email

    override fun createContentHolder(parent: ViewGroup, viewType: Int) =
        ConsultantCommentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_comment_consultant, parent, false)
            ,parent
        )
    override fun bindContent(holder: BaseViewHolder<ConsultantComment>, position: Int) {
        // Any exception thrown while binding is swallowed, including an out-of-range position, a
        // holder of another type, or a failure inside bind, and the row stays partly filled.
        try {
            val item = items[position]
            (holder as ConsultantCommentViewHolder).bind(item, itemClickListener as (Any) -> Unit)
        }catch (ex : Exception){}
    }
    override fun getEmptyText() = emptyMessage
    override fun getEmptyIcon() = emptyIcon
}
