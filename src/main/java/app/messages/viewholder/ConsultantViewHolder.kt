/*
 * Fills one row of a consultant list. bind first attaches a click listener that carries the row's
 * model, then writes the consultant's name, avatar, and the date and text of the first message
 * into the row's views. Because each bind installs a new listener, a recycled row reports only its
 * current consultant.
 */
package app.messages.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.base.BaseViewHolder
import app.ui.dialog.DateConverter
import app.util.ImageUtils
import com.evneDor.app.R
import com.evneDor.app.features.messagesScreen.ConsultantContactModel

class ConsultantViewHolder(val view: View, val parent: ViewGroup) :
    BaseViewHolder<ConsultantContactModel>(view) {
    class ConsultantClickListener(
        val clickListener: (Any) -> Unit,
        val model: ConsultantContactModel
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            clickListener(model)
        }
    }

    /**
     * Expects item.Messages to hold at least one entry, since index 0 is read three times and an
     * empty list throws here.
     */
    override fun bind(item: ConsultantContactModel, clickListener: (Any) -> Unit) {
        itemView.setOnClickListener(
            ConsultantClickListener(
                clickListener,
                item
            )
        )
        view.findViewById<TextView>(R.id.tvConsultantName).text = item.FullName
        DateConverter().apply {
            view.findViewById<TextView>(R.id.tvLastMessageDataTime).text =
                item.Messages[0].persianDate
        }
        view.findViewById<ImageView>(R.id.imgConsultantAvatar).let { imgView ->
            ImageUtils.loadImageFromUrl(imgView, item.get_avatar())
        }
        // The preview is built only from the first message's Title and Description.
        view.findViewById<TextView>(R.id.tvLastMessage).run {
            text = "${item.Messages[0].Title}${""}${item.Messages[0].Description}"
        }
    }
}
