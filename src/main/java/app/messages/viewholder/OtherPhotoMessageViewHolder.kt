/*
 * Binds one row for a received photo message. The row forwards clicks with its model, the image
 * view loads the message's image through ImageUtils, and the time label shows persianDate and time
 * separated by two spaces.
 */
package app.messages.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.base.BaseViewHolder
import app.util.ImageUtils
import com.evneDor.app.R
import com.evneDor.app.features.messagesScreen.MessageModel

class OtherPhotoMessageViewHolder(val view: View, val parent: ViewGroup) :
    BaseViewHolder<MessageModel>(view) {
    class OtherPhotoClickListener(val clickListener: (Any) -> Unit, val model: MessageModel) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            clickListener(model)
        }
    }

    override fun bind(item: MessageModel, clickListener: (Any) -> Unit) {
        itemView.setOnClickListener(OtherPhotoClickListener(clickListener, item))
        // A null image is replaced before the call, so loadImageFromUrl always receives a non-null
        // String from this line.
        view.findViewById<ImageView>(R.id.imgOthersMessagePhoto)
            .let { ImageUtils.loadImageFromUrl(it, item.image ?: "") }
        view.findViewById<TextView>(R.id.tvOthersMessagePhotoTime).run {
            this.text = "${item.persianDate}${"  "}${item.time}"
        }
    }
}
