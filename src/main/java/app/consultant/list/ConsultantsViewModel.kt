/*
 * Holds the state of the consultant list screen: consultants, categories, states and sort options
 * as LiveData, plus one-shot loading and filtering events. Filter choices made through selectSort,
 * toggleCategory, selectType and selectedStateIndex stay in those lists and fields until
 * applyFilters folds them into the stored request. loadConsultants then sends that request to the
 * repository. loadInitialData fetches categories and sorts once; the states request runs only
 * after categories arrive, so both are published together. resetFilters and searchByName replace
 * the request and clear every selection.
 */
package app.consultant.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.BaseViewModel
import app.ui.livedata.SingleLiveEvent
import com.evneDor.app.features.consultantsScreen.Category
import com.evneDor.app.features.consultantsScreen.ConsultantListRequestDto
import com.evneDor.app.features.consultantsScreen.ConsultantModel
import com.evneDor.app.features.consultantsScreen.SortEnum
import com.evneDor.app.features.consultantsScreen.State
import com.evneDor.app.features.consultantsScreen.TypeEnum
import kotlinx.coroutines.launch

class ConsultantsViewModel(private val repository: ConsultantsRepository) : BaseViewModel() {

    private val _consultants = MutableLiveData<List<ConsultantModel>>()
    val consultantsLiveData: LiveData<List<ConsultantModel>> = _consultants

    private val _categories = MutableLiveData<List<Category>>()
    val categoriesLiveData: LiveData<List<Category>> = _categories

    private val _states = MutableLiveData<List<State>>()
    val statesLiveData: LiveData<List<State>> = _states

    private val _sorts = MutableLiveData<List<SortEnum>>()
    val sortsLiveData: LiveData<List<SortEnum>> = _sorts

    /**
     * Set to true only by applyFilters, as a one-shot event.
     */
    private val _isLoading = SingleLiveEvent<Boolean>()
    val isLoadingLiveData: LiveData<Boolean> = _isLoading

    /**
     * Set to true on each resetFilters call, including the one made during construction.
     */
    private val _isFiltering = SingleLiveEvent<Boolean>()
    val isFilteringLiveData: LiveData<Boolean> = _isFiltering

    /**
     * The query loadConsultants sends; replaced by applyFilters, resetFilters and searchByName.
     */
    private var request: ConsultantListRequestDto
    /**
     * Zero means no state filter; any other value is one past the index of the chosen entry in
     * statesLiveData.
     */
    var selectedStateIndex: Int = 0
    var typeFilter = ""
    /**
     * Runs after the fields above are initialised, which resetFilters needs because it writes the
     * LiveData fields and typeFilter.
     */
    init {

        request = resetFilters()
    }
    fun loadInitialData() {
        loadCategories()
        loadSorts()
    }

    private fun loadCategories() {
        // Skip the fetch once categories exist, so repeated loadInitialData calls don't refetch.
        if (_categories.value != null) return

        loadingEvent.value = true
        viewModelScope.launch {
            repository.getCategories().either(::handleFailure, ::handleCategories)
        }
    }

    private fun loadSorts() {
        if (_sorts.value != null) return
        _sorts.value = repository.getSortOptions()
    }

    fun applyFilters() {
        // Example: selectedStateIndex 3 picks the id of the state at index 2; if states are not
        // loaded yet, the state is null.
        val selectState =
            if (selectedStateIndex == 0) 0
            else _states.value?.get(selectedStateIndex - 1)?.id

        val selectedCategoryIds = _categories.value?.filter { it.select }?.map { it.id }

        val selectedSort = _sorts.value?.firstOrNull { it.selected }

        // toString of a missing sort gives "null", which is mapped here to an empty string.
        val sortText = selectedSort.toString().let { if (it == "null") "" else it }

        updateRequest(
            ConsultantListRequestDto(
                "",
                selectState,
                typeFilter,
                selectedCategoryIds,
                sortText,
                null,
                null
            )
        )
        // This only signals; applyFilters does not itself start a load.
        _isLoading.value = true
    }

    fun resetFilters(): ConsultantListRequestDto {
        typeFilter = ""
        selectedStateIndex = 0
        request = ConsultantListRequestDto(
            name = "",
            State = 0,
            TypeItem = "",
            Category = arrayListOf(),
            ConsultantType = "",
            PageSize = null,
            PageIndex = null
        )
        _isFiltering.value = true

        // Re-assign the same lists so observers see the cleared flags
        _categories.value?.forEach { it.select = false }
        _categories.value?.let { _categories.value = it }

        _sorts.value?.forEach { it.selected = false }
        _sorts.value?.let { _sorts.value = it }

        return request
    }

    fun updateRequest(consultantListRequestDto: ConsultantListRequestDto) {
        request = consultantListRequestDto
    }

    fun loadConsultants() {
        // Loading is cleared only on success here; a failure goes to handleFailure instead.
        setLoading(true)
        viewModelScope.launch {
            repository.getAllConsultants(request)
                .either(::handleFailure) {
                    setLoading(false)
                    _consultants.value = it
                }
        }
    }

    fun searchByName(query: String) {
        // resetFilters returns the object it stores, so the name is set on the live request and
        // every other filter is cleared.
        request = resetFilters().apply { this.name = query }
        loadConsultants()
    }

    private fun fetchStates(categories: List<Category>) {
        viewModelScope.launch {
            // Runs only after categories have arrived, so states and categories reach observers in
            // one step.
            repository.getCities("7.0.1").either(::handleFailure) {
                applyStatesAndCategories(it, categories)
            }
        }
    }

    private fun handleCategories(categories: List<Category>) {
        fetchStates(categories)
    }

    private fun applyStatesAndCategories(states: List<State>, categories: List<Category>) {
        loadingEvent.value = false
        _states.value = states
        _categories.value = categories
    }

    fun selectSort(sortItem: SortEnum) {

        _sorts.value?.forEach {it->
            it.selected = false
        }

        // Every flag was just cleared, so this expression is always true and the first sort with a
        // matching title ends up selected.
        _sorts.value?.firstOrNull { it.title == sortItem.title }?.selected = _sorts.value?.firstOrNull { it.title == sortItem.title }?.selected != true

        // Reassigning the same list makes observers redraw the changed flags.
        _sorts.value = _sorts.value
    }

    fun toggleCategory(category: Category) {
        // Flips the flag of the first category with the same id; a missing flag counts as false.
        _categories.value?.firstOrNull { it.id == category.id }?.select =
            _categories.value?.firstOrNull { it.id == category.id }?.select != true
        _categories.value = _categories.value
    }

    fun selectType(type: TypeEnum) {
        // Any other type leaves no type filter.
        typeFilter = when (type) {
            TypeEnum.InPerson -> TypeEnum.InPerson.toString()
            TypeEnum.Phone -> TypeEnum.Phone.toString()
            else -> ""
        }
    }
}
