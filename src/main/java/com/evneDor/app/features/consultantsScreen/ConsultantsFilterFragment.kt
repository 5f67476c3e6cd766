/*
 * Builds the consultant filter screen, with a category grid, a sort list, a state spinner and two
 * radio buttons for consultation type, all wired to ConsultantsViewModel. Each user choice goes
 * straight into the view model through toggleCategory, selectSort, selectType or
 * selectedStateIndex, and the apply and remove buttons call applyFilters and resetFilters. The
 * view model's LiveData streams fill the grid, the list and the spinner. They also close the
 * screen when isLoadingLiveData emits true, and reset the spinner and radio group when
 * isFilteringLiveData emits true.
 */
package com.evneDor.app.features.consultantsScreen

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.evneDor.app.R
import com.evneDor.app.platform.custom_views.CustomButtonRel
import app.base.BaseFragment
import app.consultant.list.ConsultantsViewModel
import app.consultants.adapter.CategoryAdapter
import app.consultants.adapter.SortAdapter

class ConsultantsFilterFragment : BaseFragment<ConsultantsViewModel>() {
    /**
     * The left icon works as a back button (see onLeftClick), and the right one only shows the
     * logo.
     */
    override val leftImageRes: Int get() = R.drawable.ic_back
    override val rightImageRes: Int get() = R.drawable.app_logo

    /**
     * Passes each category list the view model emits to the adapter, so the grid follows the
     * LiveData.
     */
    private class CategoriesObserver(
        private val adapter: CategoryAdapter
    ) : Observer<List<Category>> {

        override fun onChanged(t: List<Category>) {
            submitCategories(t)
        }

        fun submitCategories(list: List<Category>) {
            adapter.setCategories(list)
        }
    }

    /**
     * Does for the sort list what CategoriesObserver does for categories.
     */
    private class SortsObserver(
        private val sortAdapter: SortAdapter
    ) : Observer<List<SortEnum>> {
        override fun onChanged(t: List<SortEnum>) {
            submitSorts(t)
        }

        fun submitSorts(list: List<SortEnum>) {
            sortAdapter.setSortOptions(list)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so it runs once per fragment instance and
        // not again when only the view is recreated.
        viewModel.loadInitialData()
    }

    override fun onLeftClick(v: View) {
        super.onLeftClick(v)
        // The toolbar's back icon acts like the system back key and leaves the filter screen.
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle(getString(R.string.filters))
        bindTypeButtons()
        bindFilterButtons()

        requireView().findViewById<CustomButtonRel>(R.id.btnApply).updateButton(getString(R.string.filter))
        val categoriesAdapter = CategoryAdapter().apply {
            // The adapter only reports the tapped category, and the view model keeps track of
            // which categories are on.
            onItemClick = {
                viewModel.toggleCategory(it)
            }
        }

        setCategoryAdapter(categoriesAdapter)
        val sortAdapter = SortAdapter().apply {
            onItemClick = { sortItem ->
                viewModel.selectSort(sortItem)
            }
        }

        setSortAdapter(sortAdapter)
        viewModel.categoriesLiveData.observe(viewLifecycleOwner, CategoriesObserver(categoriesAdapter))

        // Rebuilds the spinner's entries each time the states list changes.
        viewModel.statesLiveData.observe(viewLifecycleOwner, Observer { list ->
            val setCities: MutableList<String> = mutableListOf()
            list.forEach {
                setCities.add(it.title)
            }
            // Putting the hint at index 0 moves every state down by one: for states A and B the
            // spinner shows hint, A, B, and B sits at position 2.
            setCities.add(0, getString(R.string.select_city))
            val citiesAdapter =
                ArrayAdapter(activity!!, android.R.layout.simple_spinner_item, setCities)
            citiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            setCityAdapter(citiesAdapter)
            // selectedStateIndex holds a spinner position, so it can be passed to setSelection as
            // it is, and 0 is skipped because a new adapter already starts on the hint.
            val selectedPosition = viewModel.selectedStateIndex
            if (selectedPosition != 0) {
                requireView().findViewById<AppCompatSpinner>(R.id.spinner).setSelection(selectedPosition)
            }
        })

        viewModel.sortsLiveData.observe(viewLifecycleOwner, SortsObserver(sortAdapter))

        // When this emits true, the screen closes as if back were pressed, and false is ignored.
        viewModel.isLoadingLiveData.observe(viewLifecycleOwner, Observer {isClose->
            if (isClose)
                activity!!.onBackPressed()
        })

        // When this emits true, the spinner goes back to the hint and both type buttons are
        // unchecked. Unchecking does not call selectType, because the type listeners act only on a
        // checked state.
        viewModel.isFilteringLiveData.observe(viewLifecycleOwner, Observer {insRefreshMode ->
            if (insRefreshMode) {
                requireView().findViewById<AppCompatSpinner>(R.id.spinner).setSelection(0)
                requireView().findViewById<RadioGroup>(R.id.radio).clearCheck()
            }

        })

        // Restores the type radio button by comparing the stored string with the enum names, and
        // if neither matches, nothing is checked. The listeners from bindTypeButtons are already
        // attached, so checking a button here calls selectType again with the same type.
        val typeFilters = viewModel.typeFilter
        if (typeFilters == TypeEnum.Phone.toString()) {
            requireView().findViewById<AppCompatRadioButton>(R.id.cbByPhone).isChecked = true
        } else if (typeFilters == TypeEnum.InPerson.toString()) {
            requireView().findViewById<AppCompatRadioButton>(R.id.cbInPerson).isChecked = true
        }
    }

    /**
     * Each button reports only when it becomes checked, and the radio group takes care of
     * unchecking the other one.
     */
    private fun bindTypeButtons() {
        requireView().findViewById<AppCompatRadioButton>(R.id.cbInPerson).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
                viewModel.selectType(TypeEnum.InPerson)
        }
        requireView().findViewById<AppCompatRadioButton>(R.id.cbByPhone).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
                viewModel.selectType(TypeEnum.Phone)
        }
    }

    /**
     * The adapter and the listener both live on the same spinner view, so a new adapter keeps the
     * listener in place.
     */
    private fun setCityAdapter(citiesAdapter: ArrayAdapter<String>) {
        requireView().findViewById<AppCompatSpinner>(R.id.spinner).adapter =
            citiesAdapter
        requireView().findViewById<Spinner>(R.id.spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Leaves the stored index as it was.
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                // Stores the spinner position itself, so 0 (the hint) means no state and
                // position 3 is state index 2.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    selectedView: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 is the "select city" hint entry
                    if (position == 0)
                        viewModel.selectedStateIndex = 0
                    else
                        viewModel.selectedStateIndex = position
                }
            }
    }

    /**
     * Apply and remove only call the view model, and any screen change after them comes through
     * the observers above.
     */
    private fun bindFilterButtons() {
        requireView().findViewById<CustomButtonRel>(R.id.btnApply).setOnClickListener {
            viewModel.applyFilters()
        }

        requireView().findViewById<TextView>(R.id.txtRemoveFilters).setOnClickListener {
            viewModel.resetFilters()
        }
    }

    private fun setSortAdapter(sortAdapter: SortAdapter) {
        // A plain vertical list for the sort options.
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcSortConsultantsItem).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcSortConsultantsItem).adapter =
            sortAdapter
    }

    private fun setCategoryAdapter(adapter: CategoryAdapter) {
        // Wraps category items into centred rows, moving to a new row when the width runs out.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.CENTER
        layoutManager.alignItems = AlignItems.CENTER
        requireView().findViewById<RecyclerView>(R.id.rcCategories).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcCategories).adapter = adapter
    }

    override val layoutRes: Int get() = R.layout.fragment_consultant_filter

    /**
     * Only calls super, because every observer here is tied to viewLifecycleOwner and stops with
     * the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
