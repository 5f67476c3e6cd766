/*
 * Binds one row for a received text message. A tap hands the bound MessageModel to the callback,
 * the body shows Title, and the time label shows persianDate, two spaces, then time.
 */
package app.messages.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.base.BaseViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.messagesScreen.MessageModel

class OtherTextMessageViewHolder(val view: View, val parent: ViewGroup) :
    BaseViewHolder<MessageModel>(view) {
    class OtherTextClickListener(val clickListener: (Any) -> Unit, val model: MessageModel) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            clickListener(model)
        }
    }

    /**
     * Every bind sets a fresh listener, so a recycled row never reports the item it showed before.
     */
    override fun bind(item: MessageModel, clickListener: (Any) -> Unit) {
        itemView.setOnClickListener(OtherTextClickListener(clickListener, item))
        view.findViewById<TextView>(R.id.tvOtherMessageText).text = item.Title
        view.findViewById<TextView>(R.id.tvTimeOtherMessagee).run {
            text = "${item.persianDate}${"  "}${item.time}"
        }
    }
}
