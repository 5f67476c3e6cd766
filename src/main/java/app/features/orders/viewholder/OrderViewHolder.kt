/*
 * Fills one order row from an OrderModel and forwards row clicks to the supplied callback. bind
 * sets the consultant name, avatar, consultation type and online dot, then picks the status badge.
 * A cancelled order always gets the cancel style. Otherwise the consultation method decides what
 * is shown: in-person rows show date and time with a done or not-started badge taken from Status,
 * and phone rows show only the date with a done badge or a remaining-minutes badge. Views are
 * looked up by id on every bind, so nothing is cached between rows.
 */
package app.features.orders.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.consultant.model.ConsultationMethod
import app.core.base.BaseViewHolder
import app.util.ImageUtils
import com.evneDor.app.R
import com.evneDor.app.features.ordersScreen.OrderModel
import com.evneDor.app.features.ordersScreen.StatusOrderTypes

class OrderViewHolder(
    val view: View,
    val parent: ViewGroup
) : BaseViewHolder<OrderModel>(view) {
    
    override fun bind(item: OrderModel, clickListener: (Any) -> Unit) {
        // A new listener is created on each bind and captures this item, so a click reports the
        // item most recently bound to the row.
        itemView.setOnClickListener(OrderClickListener(clickListener,item))
        view.findViewById<TextView>(R.id.tvConsultantName).text = item.ConsultantName
        item.Avatar?.let {
            view.findViewById<ImageView>(R.id.imgConsultantAvatar).setImageResource(R.drawable.sample_contact)
        }
        // Loads _avatar into the same avatar view whether or not Avatar was null, so it is applied
        // after the placeholder set above.
        ImageUtils.loadCircleImageFromUrl(
            view.findViewById(R.id.imgConsultantAvatar),
            item._avatar
        )
        view.findViewById<TextView>(R.id.tvConsultationType).text = item.OrderType
        // When IsOnline is null the dot's visibility is left as it already was.
        item.IsOnline?.let { isOnline ->
            if (isOnline) {
                view.findViewById<View>(R.id.imgConsultantAvatarIsOnline).visibility = View.VISIBLE
            } else if (!isOnline) {
                view.findViewById<View>(R.id.imgConsultantAvatarIsOnline).visibility = View.GONE
            }
            
            
        }
        // The cancel check comes first and wins over the consultation method; in this branch the
        // date text view is not touched.
        if(item.statusOrder == StatusOrderTypes.CANCEL){
            view.findViewById<TextView>(R.id.tvConsultationStatus).setBackgroundResource(R.drawable.bg_consultation_status_cancel)
            view.findViewById<TextView>(R.id.tvConsultationStatus).setTextColor(ContextCompat.getColor(itemView.context,R.color.colorWhite))
            view.findViewById<TextView>(R.id.tvConsultationStatus).text = item.statusOrder.persianTitle
        }else {
            // OrderType is compared with the title strings of ConsultationMethod; a type matching
            // neither leaves the date and status views unchanged.
            if (item.OrderType == ConsultationMethod.IN_PERSON.title) {
                // The text is a leading space, persianDate, a space, then time.
                view.findViewById<TextView>(R.id.tvConsultantDataTime).text =
                    " " + item.persianDate + " " + item.time
                // A null Status leaves the badge as it was; true shows finished on a gray-text
                // done background, false shows not started in white.
                item.Status?.let {
                    if (it) {
                        view.findViewById<TextView>(R.id.tvConsultationStatus)
                            .setBackgroundResource(R.drawable.bg_consultation_status_done)
                        view.findViewById<TextView>(R.id.tvConsultationStatus)
                            .setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.colorGray80
                                )
                            )
                        view.findViewById<TextView>(R.id.tvConsultationStatus)
                            .setText(R.string.consultant_finish)
                    } else if (!it) {
                        view.findViewById<TextView>(R.id.tvConsultationStatus)
                            .setBackgroundResource(R.drawable.bg_consultation_status_not_start)
                        view.findViewById<TextView>(R.id.tvConsultationStatus)
                            .setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.colorWhite
                                )
                            )
                        view.findViewById<TextView>(R.id.tvConsultationStatus)
                            .setText(R.string.not_start)
                    }
                }
            } else if (item.OrderType == ConsultationMethod.BY_PHONE.title) {
                // Phone rows show only persianDate, with no time appended.
                view.findViewById<TextView>(R.id.tvConsultantDataTime).text =
                    item.persianDate
                // Only an exact zero counts as finished.
                if (item.RemainingTime == 0L) {
                    view.findViewById<TextView>(R.id.tvConsultationStatus)
                        .setBackgroundResource(R.drawable.bg_consultation_status_done)
                    view.findViewById<TextView>(R.id.tvConsultationStatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorGray80
                            )
                        )
                    view.findViewById<TextView>(R.id.tvConsultationStatus)
                        .setText(R.string.consultant_finish)
                } else {
                    // Any nonzero RemainingTime, negative included, gets the in-progress badge;
                    // the minutes come from integer division by 60, so 150 shows 2 and 59 shows 0.
                    view.findViewById<TextView>(R.id.tvConsultationStatus)
                        .setBackgroundResource(R.drawable.bg_consultation_status_doing)
                    view.findViewById<TextView>(R.id.tvConsultationStatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.colorWhite
                            )
                        )
                    // remaining time is shown in minutes
                    view.findViewById<TextView>(R.id.tvConsultationStatus).text =
                        "${item.RemainingTime / 60}دقیقه "
                }
            }
        }
    }
    
    
}
