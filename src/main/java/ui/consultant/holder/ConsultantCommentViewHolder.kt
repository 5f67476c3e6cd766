/*
 * Fills one comment row: tapping anywhere on the row sends its comment to the listener. The text
 * and the circular avatar come from the item. The time line joins the Persian date with a prefix
 * of getTime().
 */
package ui.consultant.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evneDor.app.R
import app.core.base.BaseViewHolder
import app.util.ImageUtils
import com.evneDor.app.features.consultantProfile.ConsultantComment

class ConsultantCommentViewHolder(val rootView : View , val parent: ViewGroup) :
    BaseViewHolder<ConsultantComment>(rootView) {
    override fun bind(item: ConsultantComment, clickListener: (Any) -> Unit) {
        itemView.setOnClickListener { clickListener(item) }
        rootView.findViewById<TextView>(R.id.tvConsultantCommentContent).text = item.Comment
        ImageUtils.loadCircleImageFromUrl(rootView.findViewById<ImageView>(R.id.imgConsultantCommentAvatar),item.get_avatar())

        // Keeps the first seven characters of getTime(). A shorter string makes substring throw,
        // and the adapter's catch swallows it, leaving this text unset.
        rootView.findViewById<TextView>(R.id.tvConsultantCommentTime).text = "${item.persianDate}  ${(item.getTime().substring(0,7))}"
    }
}
