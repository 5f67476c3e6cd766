/*
 * Shared helpers for the consultant-tab tests. openConsultantsTab creates MainActivity and waits
 * until the consultants list has bound at least one named row. The Activity extensions read rows,
 * names and the current nav destination, or tap a view and drain the main looper. The name
 * constants are the display names the list shows.
 */
package com.evneDor.app.features.consultantsScreen

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.evneDor.app.R
import com.evneDor.app.waitFor
import com.evneDor.app.features.mainPage.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** MainActivity as a signed-in user starts it (the consultants tab is the first), and ways to read and tap it. */
object ConsultantsScreens {
    const val SARA = "\u0633\u0627\u0631\u0627 \u0627\u062d\u0645\u062f\u06cc"        // consultant 1, as seeded
    const val MARYAM = "\u0645\u0631\u06cc\u0645 \u06a9\u0631\u06cc\u0645\u06cc"      // consultant 3
    const val REZA = "\u0631\u0636\u0627 \u0645\u062d\u0645\u062f\u06cc"              // consultant 4

    fun openConsultantsTab(): Activity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.names().isNotEmpty() }
        return activity
    }

    fun Activity.list(id: Int = R.id.rcConsultants): RecyclerView? = findViewById(id)

    /**
     * Returns null for any position the RecyclerView has not bound, so callers poll for rows
     * instead of reading them once.
     */
    fun Activity.row(position: Int, id: Int = R.id.rcConsultants): View? =
        list(id)?.findViewHolderForAdapterPosition(position)?.itemView

    /** The names the consultants list shows, top to bottom (none while it shows its empty row). */
    fun Activity.names(): List<String> = (0 until (list()?.adapter?.itemCount ?: 0))
        .mapNotNull { row(it)?.findViewById<TextView>(R.id.tvConsultantName)?.text?.toString() }

    /**
     * findNavController searches from center_txt, so that view must sit inside the nav host's view
     * tree.
     */
    fun Activity.screen() = Navigation.findNavController(findViewById<View>(R.id.center_txt)).currentDestination?.id

    /**
     * Calling idle drains the main looper, so the click's posted work finishes before the caller
     * reads the screen.
     */
    fun Activity.click(view: View?) { view!!.performClick(); shadowOf(Looper.getMainLooper()).idle() }
}
