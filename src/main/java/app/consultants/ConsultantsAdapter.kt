/*
 * Shows ConsultantModel items in a RecyclerView: ContentAdapter picks content or empty-state rows,
 * and this class supplies the consultant holder, binds it with the shared click listener, and
 * gives the empty-state text and icon.
 */
package app.consultants

import android.view.LayoutInflater
import android.view.ViewGroup
import app.consultants.viewholder.ConsultantViewHolder
import app.core.base.BaseViewHolder
import app.core.base.ContentAdapter
import com.evneDor.app.R
import com.evneDor.app.features.consultantsScreen.ConsultantModel

class ConsultantsAdapter : ContentAdapter<ConsultantModel>() {
    override fun bindContent(holder: BaseViewHolder<in ConsultantModel>, position: Int) {
        (holder as ConsultantViewHolder).bind(
            items[position],
            itemClickListener as (Any) -> Unit
        )
    }

    override fun createContentHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ConsultantModel> {
        // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_consultant, parent, false)
        return ConsultantViewHolder(view, parent)
    }

    override fun getEmptyText() = "مشاوری وجود ندارد"
    override fun getEmptyIcon() = R.drawable.ic_baseline_person_24px
}
