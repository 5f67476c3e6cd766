/*
 * Binds one ConsultantModel into a row showing name, circular avatar, job titles, rating, vote
 * count and an online marker, and forwards taps with the whole model.
 */
package app.consultants.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.base.BaseViewHolder
import com.evneDor.app.R
import app.util.loadCircleImageFromUrl
import com.evneDor.app.features.consultantsScreen.ConsultantModel
import com.evneDor.app.platform.custom_views.CustomRatingBar

//=================================Consultant Items=================================
internal class ConsultantViewHolder(val view: View, val parent: ViewGroup) : BaseViewHolder<ConsultantModel>(view) {
    override fun bind(item: ConsultantModel, clickListener: (Any) -> Unit) {
        itemView.setOnClickListener {
            clickListener(item)
        }
        view.findViewById<TextView>(R.id.tvConsultantName)
            .text = "${item.FullName}"
        view.findViewById<ImageView>(R.id.imgConsultantAvatar)
            .loadCircleImageFromUrl(app.di.serverUrl("https://api.app.example/") + item.Avatar)
        // Each ProductSku title is appended with a leading space, so titles A and B give " A B"
        // and an empty list gives an empty string.
        view.findViewById<TextView>(R.id.tvConsultantJobTitle)
            .text = StringBuilder().also { sb -> item.ProductSku.forEach { sb.append(" ${it.title}") } }.toString()
        // A missing Rate shows zero stars, and the vote count text falls back to "0".
        view.findViewById<CustomRatingBar>(R.id.rbConsultantRate)
            .rating = item.Rate?.average ?: 0f
        view.findViewById<TextView>(R.id.tvPeopleVotedConsultantNumber)
            .text = "  از ${item.Rate?.count ?: "0"} رای "
        // Both branches set visibility so a recycled row never keeps the previous consultant's
        // marker; INVISIBLE keeps the marker's space in the layout.
        if (item.IsOnline)
            view.findViewById<View>(R.id.viewIsOnline)
                .visibility = View.VISIBLE
        else
            view.findViewById<View>(R.id.viewIsOnline)
                .visibility = View.INVISIBLE
    }
}
//=================================Consultant Items=================================
