/*
 * Exercises the consultants tab against the server's seeded consultants. It covers row texts,
 * rating and online mark, search by name down to the empty-result group, and the filter screen's
 * category, in-person, sort and state choices. Each filter round opens the screen, waits for its
 * lists and state spinner to load, applies, and waits for the list's new order. A trip to the
 * orders tab and back checks that the filter view model keeps one observer per LiveData. Removing
 * the filters restores the full order.
 */
package com.evneDor.app.features.consultantsScreen

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.MARYAM
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.REZA
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.SARA
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.click
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.list
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.names
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.openConsultantsTab
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.row
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.screen
import com.evneDor.app.features.ordersScreen.OrderScreens.current
import com.evneDor.app.observerCount
import com.evneDor.app.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@Config(qualifiers = "h800dp")   // a phone tall enough for the whole list and the profile's tabs
class ConsultantsTabTest : AppTest() {
    private val ali = "\u0639\u0644\u06cc \u0631\u0636\u0627\u06cc\u06cc"   // consultant 2, offline

    @Test
    fun listShowsEachConsultantWithJobTitleOnlineMarkAndRate() {
        signIn()
        val activity = openConsultantsTab()
        // This is the server's full list in order; the same order must return at the end once the
        // filters are removed.
        assertEquals(listOf(SARA, ali, MARYAM, REZA), activity.names())
        val sara = activity.row(0)!!
        assertEquals(" \u062d\u0636\u0648\u0631\u06cc \u062a\u0644\u0641\u0646\u06cc", sara.findViewById<TextView>(R.id.tvConsultantJobTitle).text.toString())
        assertEquals(4.5f, sara.findViewById<RatingBar>(R.id.rbConsultantRate).rating, 0.01f)
        assertEquals("  \u0627\u0632 2 \u0631\u0627\u06cc ", sara.findViewById<TextView>(R.id.tvPeopleVotedConsultantNumber).text.toString())
        assertEquals(View.VISIBLE, sara.findViewById<View>(R.id.viewIsOnline).visibility)
        // Consultant 2 is offline, so its mark is INVISIBLE, which keeps its space, rather than
        // GONE.
        assertEquals(View.INVISIBLE, activity.row(1)!!.findViewById<View>(R.id.viewIsOnline).visibility)
        assertEquals(View.GONE, activity.findViewById<Group>(R.id.groupNoData).visibility)
    }

    @Test
    fun searchReloadsTheListByNameAndAnEmptyResultShowsTheNoDataGroup() {
        signIn()
        val activity = openConsultantsTab()
        activity.findViewById<EditText>(R.id.etdSearch).setText("\u0645\u0631\u06cc\u0645")
        // Typing alone triggers the reload, since no button is pressed before the list narrows to
        // the one match.
        waitFor { activity.names() == listOf(MARYAM) }
        activity.findViewById<EditText>(R.id.etdSearch).setText("nobody")
        waitFor { activity.findViewById<Group>(R.id.groupNoData).visibility == View.VISIBLE }
        // An empty result hides the RecyclerView as well as showing the group.
        assertEquals(View.GONE, activity.list()!!.visibility)
    }

    @Test
    fun filterScreenAppliesCategoryTypeStateAndSortAndRemoveFiltersResetsThem() {
        signIn()
        val activity = openConsultantsTab()
        fun openFilter() {
            activity.click(activity.findViewById(R.id.left_rel))
            assertEquals(R.id.consultant_filter_screen, activity.screen())
            // The filter screen counts as ready only when rcCategories has a fourth row and the
            // state spinner holds four entries.
            waitFor { activity.row(3, R.id.rcCategories) != null && activity.findViewById<Spinner>(R.id.spinner).adapter?.count == 4 }
        }
        openFilter()
        assertEquals("\u0631\u0648\u0627\u0646\u0634\u0646\u0627\u0633\u06cc", activity.row(0, R.id.rcCategories)!!.findViewById<TextView>(R.id.txtCat).text.toString())
        activity.click(activity.row(0, R.id.rcCategories))               // psychology: Sara and Reza
        activity.click(activity.findViewById(R.id.cbInPerson))
        activity.click(activity.row(2, R.id.rcSortConsultantsItem))       // most rated first
        activity.click(activity.findViewById(R.id.btnApply))
        // The expected order puts consultant 4 before consultant 1, the two that remain after the
        // category and in-person choices.
        waitFor { activity.names() == listOf(REZA, SARA) }

        openFilter()
        activity.findViewById<Spinner>(R.id.spinner).setSelection(1)     // the first state, Tehran
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))  // the spinner reports it after layout
        activity.click(activity.findViewById(R.id.btnApply))
        waitFor { activity.names() == listOf(SARA) }

        openFilter()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)     // away and back: one observer each
        tabs.selectedItemId = R.id.orders
        tabs.selectedItemId = R.id.consultants
        // The spinner is looked up again because switching tabs can replace the filter screen's
        // views.
        waitFor { activity.findViewById<Spinner>(R.id.spinner)?.adapter?.count == 4 }
        val model = ((activity as FragmentActivity).current() as ConsultantsFilterFragment).viewModel
        // List(5) { 1 } is five ones: each of the five LiveData must have exactly one observer
        // after the round trip, not one for each view created.
        assertEquals(List(5) { 1 }, listOf(model.categoriesLiveData, model.statesLiveData, model.sortsLiveData,
            model.isLoadingLiveData, model.isFilteringLiveData).map { it.observerCount() })
        activity.click(activity.findViewById(R.id.txtRemoveFilters))
        activity.click(activity.findViewById(R.id.btnApply))
        // The full order from the first test returns.
        waitFor { activity.names() == listOf(SARA, ali, MARYAM, REZA) }
    }
}
