/*
 * Shows the consultant list, switching to a placeholder group when the list is empty, and a search
 * field whose input is debounced before ConsultantsViewModel.searchByName runs.
 * consultantsLiveData drives both the adapter and which of the list or the placeholder is visible,
 * and loadConsultants is requested once the observer is in place. The toolbar's left icon opens
 * the filter screen, and tapping a consultant opens that consultant's profile. The text watcher is
 * attached in onResume and detached in onPause, where any pending search is also cancelled.
 */
package com.evneDor.app.features.consultantsScreen

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneDor.app.R
import com.evneDor.app.platform.custom_views.EditTextCustom
import app.consultants.ConsultantsAdapter
import app.base.BaseFragment
import app.consultant.list.ConsultantsDirections
import app.consultant.list.ConsultantsViewModel
import java.util.Timer
import java.util.TimerTask

class ConsultantsFragment : BaseFragment<ConsultantsViewModel>(), TextWatcher {
    override val layoutRes: Int get() = R.layout.fragment_consultants


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showTitle(getString(R.string.consultants))

        // A vertical list that is not reversed, so the first consultant is shown at the top.
        requireView().findViewById<RecyclerView>(R.id.rcConsultants).layoutManager =
            LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        val adapter = ConsultantsAdapter()
        // The handler keeps the fragment's root view so it can find the NavController when an item
        // is tapped.
        adapter.itemClickListener = ConsultantClickHandler(view)
        requireView().findViewById<RecyclerView>(R.id.rcConsultants).adapter =
            adapter
        viewModel.consultantsLiveData.observe(viewLifecycleOwner, Observer {
            // An empty list does not reach the adapter: the old items stay in it but are hidden
            // behind the placeholder.
            if (it.isNotEmpty()) {
                adapter.setItems(it)
                requireView().findViewById<Group>(R.id.groupNoData).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rcConsultants).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Group>(R.id.groupNoData).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rcConsultants).visibility = View.GONE
            }
        })
        // Requested after observe, so the result lands in the observer above.
        viewModel.loadConsultants()
    }

    override val leftImageRes: Int get() = R.drawable.ic_filter_list_24px
    override val rightImageRes: Int get() = R.drawable.app_logo

    override fun onLeftClick(v: View) {
        super.onLeftClick(v)
        navigateToFilter(v)
    }

    private fun navigateToFilter(view: View) {
        // Uses the generated navigation directions, so the destination comes from the nav graph
        // and not from this class.
        val action =
            ConsultantsDirections.actionConsultantsScreenToConsultantFilterScreen()
        Navigation.findNavController(view).navigate(action)
    }

    /**
     * A new Timer is made for each edit, and cancelling the old one drops its pending task.
     */
    var timer: Timer? = null
    val DELAY: Long = 1000 // Milliseconds


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Debounces the search: each edit cancels the pending task and schedules a new one, so
     * searchByName runs only after 1000 ms without typing. The Timer's thread hands the call to the
     * main thread, where the view model sets its LiveData.
     */
    override fun afterTextChanged(text: Editable?) {
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Trimming means "  ann " searches for "ann", and if the fragment has lost its
                // activity by then, the search is skipped.
                activity?.runOnUiThread { viewModel.searchByName(text?.trim().toString()) }
            }
        }, DELAY)
    }

    override fun onPause() {
        super.onPause()
        // Drops a search still waiting to run, so none fires after the screen leaves the
        // foreground.
        timer?.cancel()
        requireView().findViewById<EditTextCustom>(R.id.etdSearch).removeTextChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The watcher is added only while the screen is resumed, so text restored with the view
        // state does not start a search.
        requireView().findViewById<EditTextCustom>(R.id.etdSearch).addTextChangedListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Implements the function type so it can be assigned to the adapter's itemClickListener, and a
     * consultant with a null Id is opened with id 0.
     */
    class ConsultantClickHandler(private val v: View) : (ConsultantModel) -> Unit {

        override fun invoke(consultantModel: ConsultantModel) {
            val action =
                ConsultantsDirections.actionConsultantsScreenToConsultantProfileScreen().setProducerId(consultantModel.Id ?: 0L)
            Navigation.findNavController(v).navigate(action)
        }
    }
}
