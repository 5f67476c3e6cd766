/*
 * Binds one row for a received PDF message. The whole row hands its own MessageModel to the shared
 * callback, and the only text filled is the timestamp label.
 */
package app.messages.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.base.BaseViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.messagesScreen.MessageModel

class OtherPdfMessageViewHolder(val view: View, val parent: ViewGroup) :
    BaseViewHolder<MessageModel>(view) {
    /**
     * Keeps the model captured at bind time, so the shared callback learns which row was tapped.
     */
    class OtherPdfClickListener(val clickListener: (Any) -> Unit, val model: MessageModel) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            clickListener(model)
        }
    }

    override fun bind(item: MessageModel, clickListener: (Any) -> Unit) {
        itemView.setOnClickListener(OtherPdfClickListener(clickListener, item))
        // The timestamp is persianDate, two spaces, then time.
        view.findViewById<TextView>(R.id.tvOthersMessagePdfTime).run {
            this.text = "${item.persianDate}${"  "}${item.time}"
        }
    }
}
