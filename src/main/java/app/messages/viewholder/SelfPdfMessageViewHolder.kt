/*
 * Binds one row for a sent PDF message, in the same way as the received PDF row. A click hands the
 * bound MessageModel to the callback, and the label shows the date and time.
 */
package app.messages.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.base.BaseViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.messagesScreen.MessageModel

class SelfPdfMessageViewHolder(val view: View, val parent: ViewGroup) :
    BaseViewHolder<MessageModel>(view) {
    class SelfPdfClickListener(val clickListener: (Any) -> Unit, val model: MessageModel) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            clickListener(model)
        }
    }

    override fun bind(item: MessageModel, clickListener: (Any) -> Unit) {
        itemView.setOnClickListener(SelfPdfClickListener(clickListener, item))
        // Only the timestamp label is filled here; no file name or preview text is set by this
        // holder.
        view.findViewById<TextView>(R.id.tvSelfMessagePdfTime).run {
            this.text = "${item.persianDate}${"  "}${item.time}"
        }
    }
}
