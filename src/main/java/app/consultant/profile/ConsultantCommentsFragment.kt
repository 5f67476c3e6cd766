/*
 * Shows the comments of the consultant held by ConsultantProfileViewModel as a vertical list. When
 * the view is created it calls hideInclude, sets up the RecyclerView and its adapter, then
 * observes the view model's comment LiveData and pushes each new list into the adapter. The
 * fragment starts no fetch itself, so the list fills only after the view model's profile load
 * succeeds.
 */
package app.consultant.profile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.evneDor.app.R
import com.evneDor.app.features.consultantProfile.ConsultantComment
import ui.consultant.adapter.ConsultantCommentAdapter

class ConsultantCommentsFragment : BaseFragment<ConsultantProfileViewModel>() {
    /**
     * Looked up through requireView on every access, so reading it before the view exists or after
     * it is destroyed throws.
     */
    private val rcConsultantProfileComment get() = requireView().findViewById<RecyclerView>(R.id.rcConsultantProfileComment)

    companion object Factory {
        fun newInstance() = ConsultantCommentsFragment()
    }

    override val layoutRes: Int
        get() = R.layout.fragment_consultant_rate_comments
    override var title: String = ""

    override val leftImageRes: Int
        get() = 0
    override val rightImageRes: Int
        get() = R.mipmap.app_logo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        hideInclude()

        bindComments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun bindComments() {

        rcConsultantProfileComment.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )
        val adapter = ConsultantCommentAdapter()

        rcConsultantProfileComment.adapter = adapter

        // viewLifecycleOwner ties the observer to the view, so a recreated view gets a new
        // observer and is sent the latest list again.
        viewModel.consultantComments.observe(viewLifecycleOwner, CommentsObserver(adapter))
    }

    class CommentsObserver(private val adapter: ConsultantCommentAdapter) :
        Observer<List<ConsultantComment>> {
        override fun onChanged(comments: List<ConsultantComment>?) {
            // A null list is ignored and the adapter keeps its items. A non-null list is handed
            // over as a new MutableList copy.
            if (comments != null) adapter.setItems(comments.toMutableList())
        }
    }
}
