/*
 * Boots the app the way a launcher would, by resolving the launch intent from the package manager
 * instead of naming an activity. It follows at most one startActivity hop and then captures the
 * screen. The text dump and the PNG both come from the same root view: the decor view of the
 * showing dialog if there is one, otherwise the activity's.
 */
package com.evneDor.app

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command: launches the manifest's launcher activity against the stand-in API
 * server, waits for its version check's outcome (the next activity or a dialog), prints what the
 * screen then shows and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className) as Class<Activity>, launch
        ).setup().get()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog()?.isShowing == true }
        // nextStartedActivity removes the intent. Only this one hop is followed, and settle then
        // lets the new activity's own requests get their answers.
        shadowOf(activity).nextStartedActivity?.let { next ->
            println("Started: ${next.component?.className}")
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(
                Class.forName(next.component!!.className) as Class<Activity>, next
            ).setup().get()
            settle(1000)
        }
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val root = dialog?.window?.decorView ?: activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}${if (dialog != null) " with a dialog" else ""}")
        texts(root).forEach { println("  $it") }
        // maxOf(.., 1) keeps createBitmap from rejecting a zero size when the root has not been
        // laid out.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start.png")
    }

    /**
     * Collects visible, non-blank TextView texts depth-first in child order. A hidden group hides
     * its whole subtree, and views that are neither text nor groups yield nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
