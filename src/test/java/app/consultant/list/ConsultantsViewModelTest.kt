package app.consultant.list

import com.evneDor.app.AppTest
import com.evneDor.app.features.consultantsScreen.ConsultantListRequestDto
import com.evneDor.app.waitFor
import com.evneDor.app.features.consultantsScreen.SortEnum
import com.evneDor.app.features.consultantsScreen.TypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.KoinComponent
import org.koin.core.get

class ConsultantsViewModelTest : AppTest(), KoinComponent {

    private fun viewModel() = get<ConsultantsViewModel>()

    /** Sends the current request and returns the ids the list gets back. */
    private fun ConsultantsViewModel.load(): List<Long?> {
        val before = consultantsLiveData.value
        loadConsultants()
        waitFor { consultantsLiveData.value !== before }
        return consultantsLiveData.value!!.map { it.Id }
    }

    @Test
    fun theDefaultRequestHasNoFiltersAndNoPagingAndGetsEveryConsultant() {
        signIn()
        val viewModel = viewModel()
        assertEquals(ConsultantListRequestDto("", 0, "", listOf(), "", null, null), viewModel.resetFilters())
        assertEquals(listOf(1L, 2L, 3L, 4L), viewModel.load())
    }

    @Test
    fun oneSortAtATimeCategoriesToggleAndApplyFiltersBuildsTheRequestFromThem() {
        signIn()
        val viewModel = viewModel()
        viewModel.loadInitialData()
        waitFor { viewModel.statesLiveData.value != null }
        val categories = viewModel.categoriesLiveData.value!!
        viewModel.toggleCategory(categories[0])                  // psychology: consultants 1 and 4
        viewModel.toggleCategory(categories[2])
        viewModel.toggleCategory(categories[2])
        assertEquals(listOf(1), categories.filter { it.select }.map { it.Id })
        viewModel.selectSort(SortEnum.MostRate)
        viewModel.selectSort(SortEnum.MenToWomen)
        assertEquals(listOf(SortEnum.MenToWomen), viewModel.sortsLiveData.value!!.filter { it.boolean })
        viewModel.selectType(TypeEnum.Phone)

        viewModel.applyFilters()
        assertTrue(viewModel.isLoadingLiveData.value!!)
        assertEquals(listOf(4L, 1L), viewModel.load())
        viewModel.selectedStateIndex = 1                         // spinner position 1: the first state, Tehran
        viewModel.applyFilters()
        assertEquals(listOf(1L), viewModel.load())

        viewModel.resetFilters()
        assertTrue(categories.none { it.select } && SortEnum.values().none { it.boolean })
        assertEquals(listOf(1L, 2L, 3L, 4L), viewModel.load())
    }
}
