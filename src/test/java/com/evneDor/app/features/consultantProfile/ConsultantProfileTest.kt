/*
 * Walks a signed-in user from the consultants list into consultant 1's profile. It checks the
 * header, category chips, product rows, tab titles, first comment and resume image, then taps a
 * product and reads the ordering destination's arguments. Next it goes back twice, using
 * observerCount to confirm the returning fragments hold one observer per LiveData. Finally it
 * opens consultant 3, whose profile must show the no-resume text instead of the previous resume.
 * Every value comes from the stub server, so each waitFor gates on data that a reply fills in.
 */
package com.evneDor.app.features.consultantProfile

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.MARYAM
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.SARA
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.click
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.openConsultantsTab
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.row
import com.evneDor.app.features.consultantsScreen.ConsultantsScreens.screen
import com.evneDor.app.features.consultantsScreen.ConsultantsFragment
import com.evneDor.app.features.ordersScreen.OrderScreens.current
import com.evneDor.app.observerCount
import com.evneDor.app.waitFor
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "h800dp")   // a phone tall enough for the whole list and the profile's tabs
class ConsultantProfileTest : AppTest() {

    @Test
    fun profileShowsHeaderCategoriesProductsResumeAndCommentsAndAProductOpensOrdering() {
        signIn()
        val activity = openConsultantsTab()
        activity.click(activity.row(0))
        assertEquals(R.id.consultantProfileScreen, activity.screen())
        // Waits for both the title showing consultant 1 and the second product row being bound,
        // because rows exist only once the RecyclerView has bound them.
        waitFor { activity.findViewById<TextView>(R.id.center_txt).text.toString() == SARA && activity.row(1, R.id.rcProducts) != null }
        assertEquals("\u0631\u0648\u0627\u0646\u0634\u0646\u0627\u0633 \u0628\u0627\u0644\u06cc\u0646\u06cc", activity.findViewById<TextView>(R.id.tvConsultantProfileJob).text.toString())
        val chips = activity.findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories)
        assertEquals(listOf("\u0631\u0648\u0627\u0646\u0634\u0646\u0627\u0633\u06cc", "\u062e\u0627\u0646\u0648\u0627\u062f\u0647"),
            (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })
        // Row 1 of rcProducts is the product checked here and tapped later. Its time and price
        // texts end in a trailing space, as the assertions show.
        val phone = activity.row(1, R.id.rcProducts)!!
        assertEquals("\u062a\u0644\u0641\u0646\u06cc", phone.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals("30 \u062f\u0642\u06cc\u0642\u0647 ", phone.findViewById<TextView>(R.id.txtTime).text.toString())
        assertEquals("150,000 \u062a\u0648\u0645\u0627\u0646 ", phone.findViewById<TextView>(R.id.txtPrice).text.toString())

        val tabs = activity.findViewById<TabLayout>(R.id.tabFragmentProducerProfile)
        assertEquals(listOf("\u0631\u0632\u0648\u0645\u0647", "\u0627\u0645\u062a\u06cc\u0627\u0632 \u0648 \u0646\u0638\u0631\u0627\u062a"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The comments list sits inside the profile's pager, so its first row may appear later
        // than the header does.
        waitFor { activity.row(0, R.id.rcConsultantProfileComment)?.findViewById<TextView>(R.id.tvConsultantCommentContent) != null }
        assertEquals("\u0628\u0633\u06cc\u0627\u0631 \u062e\u0648\u0628 \u0648 \u062f\u0642\u06cc\u0642 \u0628\u0648\u062f",
            activity.row(0, R.id.rcConsultantProfileComment)!!.findViewById<TextView>(R.id.tvConsultantCommentContent).text.toString())
        // Page 0 of the pager holds imgConsultantResume, so the resume is only looked for after
        // switching to it.
        activity.findViewById<ViewPager2>(R.id.vPagerFragmentConsultantProfile).currentItem = 0
        waitFor { activity.findViewById<View>(R.id.imgConsultantResume)?.visibility == View.VISIBLE }

        // The controller is taken before the click, so the same one can be read after navigation.
        val nav = Navigation.findNavController(activity.findViewById<View>(R.id.center_txt))
        activity.click(phone)
        val entry = nav.currentBackStackEntry!!
        assertEquals(R.id.orderingScreen, entry.destination.id)
        assertEquals(1L, entry.arguments!!.getLong("orderingType"))
        assertEquals(12L, entry.arguments!!.getLong("sku"))
        assertEquals(1L, entry.arguments!!.getParcelable<ConsultantProfileModel>("consultantProfileModel")!!.id)

        // Coming back to the profile and to the list keeps one observer per shown value.
        activity.onBackPressed()
        waitFor { activity.screen() == R.id.consultantProfileScreen && activity.row(1, R.id.rcProducts) != null }
        // The view model outlives the trip through the back stack. A count above 1 here would mean
        // the earlier view's observers were never removed.
        val profile = ((activity as FragmentActivity).current() as ConsultantProfileFragment).viewModel
        assertEquals(listOf(1, 1, 1), listOf(profile.consultantProfile, profile.consultantResume, profile.resumeNotUploaded).map { it.observerCount() })
        // A consultant without a resume shows only its "no resume" text, not the previous resume.
        activity.onBackPressed()
        // Row 2 of the consultants list is consultant 3.
        waitFor { activity.screen() == R.id.consultants_screen && activity.row(2) != null }
        assertEquals(1, ((activity as FragmentActivity).current() as ConsultantsFragment).viewModel.consultantsLiveData.observerCount())
        activity.click(activity.row(2))
        waitFor { activity.findViewById<TextView>(R.id.center_txt).text.toString() == MARYAM }
        activity.findViewById<ViewPager2>(R.id.vPagerFragmentConsultantProfile).currentItem = 0
        // Waits for the txt view beside imgConsultantResume, found through their shared parent, to
        // become visible. Only after that is the image's GONE state meaningful.
        waitFor { activity.findViewById<View>(R.id.imgConsultantResume)?.let { (it.parent as View).findViewById<View>(R.id.txt).visibility } == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.imgConsultantResume).visibility)
    }
}
