/*
 * Tests for the messages tab of MainActivity against the stub server. `post` plays the user's
 * other device: it sends messages straight to the API with the stored token, so a chat already has
 * history before the activity starts. `openMessagesTab` and `openFirstChat` take the UI to the
 * contacts list and then into a chat. Each of these waits until the needed view holders are laid
 * out, and the assertions depend on that. The tests cover the contact preview, sending text, a
 * failed send, photo and PDF attachments, starting a new chat from a picker, and the full-size
 * photo dialog.
 */
package com.evneDor.app.features.messagesScreen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.messages.viewholder.OtherTextMessageViewHolder
import app.messages.viewholder.SelfPdfMessageViewHolder
import app.messages.viewholder.SelfPhotoMessageViewHolder
import app.messages.viewholder.SelfTextMessageViewHolder
import com.evneDor.app.AppTest
import com.evneDor.app.R
import com.evneDor.app.waitFor
import com.evneDor.app.features.mainPage.MainActivity
import com.evneDor.app.features.ordersScreen.OrderScreens.current
import com.evneDor.app.features.ordersScreen.SelectOrdersActivityActivity
import com.evneDor.app.observerCount
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Base64

/**
 * Native graphics gives the real Bitmap creation and JPEG compression the photo test needs, and
 * lets the app decode the images.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessagesTabTest : AppTest() {

    private val sara = "\u0633\u0627\u0631\u0627 \u0627\u062d\u0645\u062f\u06cc"   // consultant 1, as seeded

    /** The test's own call (as the user's other device would send it): POST api/v1/Messages. */
    private fun post(json: String) {
        // The token is whatever `signIn` stored, or an empty string if `signIn` has not run. Every
        // test therefore signs in before posting.
        val token = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("ACCESS_TOKEN_KEY", "")
        val request = Request.Builder().url("${server.baseUrl}/api/v1/Messages").header("Authorization", "Bearer $token")
            .post(RequestBody.create(MediaType.parse("application/json"), json)).build()
        // `check` throws when the response is not 2xx, so a rejected seed message fails the test
        // here. `use` closes the response.
        OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) }
    }

    /** MainActivity, started with the stored token, on its messages tab. */
    private fun openMessagesTab(): Activity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.messages
        // The contacts RecyclerView appears only after the tab's fragment is shown.
        waitFor { activity.findViewById<View>(R.id.rcConsultantsContacts) != null }
        return activity
    }

    /** From the contacts list, taps the first chat and waits for its [rows] messages. */
    private fun Activity.openFirstChat(rows: Int) {
        // `findViewHolderForAdapterPosition` returns null until the row is bound and laid out. The
        // test waits for the name view so the click lands on a real row.
        waitFor { row(R.id.rcConsultantsContacts, 0)?.findViewById<TextView>(R.id.tvConsultantName) != null }
        row(R.id.rcConsultantsContacts, 0)!!.performClick()
        // Waiting for the last holder as well as the item count lets later `holder` calls return a
        // view and not null.
        waitFor { messages()?.adapter?.itemCount == rows && holder(this, rows - 1) != null }
    }

    private fun Activity.messages(): RecyclerView? = findViewById(R.id.rcMessages)
    private fun Activity.row(list: Int, position: Int): View? =
        findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(position)?.itemView
    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }

    private fun holder(activity: Activity, position: Int) =
        activity.messages()?.findViewHolderForAdapterPosition(position)

    @Test
    fun contactsListEachChatWithItsLastMessageAndATapOpensIt() {
        signIn()
        post("""{"Title":"first","UserName":"1","SenderId":""}""")
        // Two messages are posted, so the contact row must preview the second one and the chat
        // must hold both.
        post("""{"Title":"latest","SenderId":"c1"}""")
        val activity = openMessagesTab()
        waitFor { activity.row(R.id.rcConsultantsContacts, 0)?.findViewById<TextView>(R.id.tvConsultantName)?.text == sara }
        val contact = activity.row(R.id.rcConsultantsContacts, 0)!!
        assertEquals("latest", contact.findViewById<TextView>(R.id.tvLastMessage).text.toString())
        // The date must be four digits starting with 14, then a two-digit month and a two-digit
        // day, separated by slashes.
        assertTrue(contact.findViewById<TextView>(R.id.tvLastMessageDataTime).text.matches(Regex("14\\d\\d/\\d\\d/\\d\\d")))
        activity.openFirstChat(rows = 2)
        assertEquals(R.id.messagesScreen, Navigation.findNavController(activity.messages()!!).currentDestination?.id)
        assertEquals(sara, activity.findViewById<TextView>(R.id.center_txt).text.toString())
        // Both seeded messages count as the user's own, so row 1 uses the self text layout.
        assertEquals("latest", holder(activity, 1)!!.itemView.findViewById<TextView>(R.id.tvSelfMessageText).text.toString())
    }

    @Test
    fun chatSendsTextOnceRefreshesOnItsTimerAndShowsTheOtherSideByType() {
        signIn()
        post("""{"Title":"hello","UserName":"1","SenderId":""}""")
        val activity = openMessagesTab()
        activity.openFirstChat(rows = 1)
        val send = activity.findViewById<View>(R.id.btnMessageSend)
        activity.click(R.id.btnMessageSend)                      // empty field: nothing is sent
        assertTrue(send.isEnabled)
        // Now the field is not empty, so this click really sends.
        activity.findViewById<EditText>(R.id.etMessageInput).setText("second")
        send.performClick()
        assertFalse(send.isEnabled)                              // disabled until the answer
        assertEquals("", activity.findViewById<EditText>(R.id.etMessageInput).text.toString())
        // The wait ends only when the answer has re-enabled Send and the sent text has arrived as
        // a second row.
        waitFor { send.isEnabled && activity.messages()!!.adapter!!.itemCount == 2 && holder(activity, 1) != null }
        assertTrue(send.isEnabled)
        assertTrue(holder(activity, 1) is SelfTextMessageViewHolder)
        server.consultantSays("09120000000", 1, "answer")  // arrives on the next tick of the timer
        // No tap happens here; the third row can only come from the chat's periodic refresh.
        waitFor { activity.messages()!!.adapter!!.itemCount == 3 && holder(activity, 2) != null }
        assertTrue(holder(activity, 2) is OtherTextMessageViewHolder)
        assertEquals("answer", holder(activity, 2)!!.itemView.findViewById<TextView>(R.id.tvOtherMessageText).text.toString())
    }

    @Test
    fun aFailedSendEnablesSendAgainAndAddsNothing() {
        signIn()
        post("""{"Title":"hello","UserName":"1","SenderId":""}""")
        val activity = openMessagesTab()
        activity.openFirstChat(rows = 1)
        // With the server stopped, the send call fails and the test sees the app's error path.
        server.stop()
        activity.findViewById<EditText>(R.id.etMessageInput).setText("lost")
        val send = activity.findViewById<View>(R.id.btnMessageSend)
        send.performClick()
        assertFalse(send.isEnabled)
        waitFor { send.isEnabled }
        assertTrue(send.isEnabled)
        // Only the seeded message is left; the failed text is never added as a row.
        assertEquals(1, activity.messages()!!.adapter!!.itemCount)
    }

    @Test
    fun chatSendsAPickedPhotoAndAPdf() {
        signIn()
        post("""{"Title":"hello","UserName":"1","SenderId":""}""")
        val activity = openMessagesTab()
        activity.openFirstChat(rows = 1)
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val photo = File(dir, "picked.jpg").apply {
            // A real 300×200 JPEG at quality 90 is written to the cache directory, so the app can
            // read the picked URI.
            outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        activity.click(R.id.btnMessageShareImage)
        // The pending request is taken first. Passing its intent to `receiveResult` makes the
        // result match that request.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor { activity.messages()!!.adapter!!.itemCount == 2 && holder(activity, 1) != null }
        assertTrue(holder(activity, 1) is SelfPhotoMessageViewHolder)

        // A minimal PDF header and trailer is enough for the app to treat the file as a picked
        // PDF.
        val pdf = File(dir, "picked.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        activity.click(R.id.btnMessageSharePdf)
        val get = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, get.intent.action)
        assertEquals("application/pdf", get.intent.type)
        shadowOf(activity).receiveResult(get.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        waitFor { activity.messages()!!.adapter!!.itemCount == 3 && holder(activity, 2) != null }
        assertTrue(holder(activity, 2) is SelfPdfMessageViewHolder)
    }

    @Test
    fun aFirstMessageToAPickedConsultantStartsTheChat() {
        signIn()
        val activity = openMessagesTab()
        // The header button opens the consultant picker activity for a result.
        activity.click(R.id.left_rel)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectOrdersActivityActivity::class.java.name, pick.intent.component!!.className)
        // The picker's answer carries the value "2" as its data URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("2")))
        waitFor { activity.messages()?.adapter?.itemCount == 1 && holder(activity, 0) != null }
        // A new chat must open with the fixed opening text the app sends first, shown as the
        // user's own message.
        assertEquals("\u0634\u0631\u0648\u0639 \u0645\u0634\u0627\u0648\u0631\u0647 \u0628\u0627 \u067e\u06cc\u0627\u0645",
            holder(activity, 0)!!.itemView.findViewById<TextView>(R.id.tvSelfMessageText).text.toString())
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)   // away and back: the chat goes on
        tabs.selectedItemId = R.id.orders
        tabs.selectedItemId = R.id.messages
        waitFor { activity.messages()?.adapter?.itemCount == 1 }
        activity.findViewById<EditText>(R.id.etMessageInput).setText("next")
        activity.click(R.id.btnMessageSend)
        waitFor { activity.messages()!!.adapter!!.itemCount == 2 && holder(activity, 1) != null }
        assertEquals(2, activity.messages()!!.adapter!!.itemCount)
        assertTrue(holder(activity, 1) is SelfTextMessageViewHolder)
        val model = ((activity as FragmentActivity).current() as MessagesFragment).viewModel
        // After leaving the tab and coming back, each LiveData must still have exactly one
        // observer. More would mean a duplicate observer was added when the view was rebuilt.
        assertEquals(listOf(1, 1), listOf(model.getMessageSent(), model.messages).map { it.observerCount() })
    }

    @Test
    fun tappingAPhotoOpensItFullSizeWithAClose() {
        signIn()
        val png = Base64.getEncoder().encodeToString(stubs.server.pngOf(0x336699))
        // The empty title and the PNG data URI in `Base64Strting` make the only row a photo
        // message.
        post("""{"Title":"","Base64Strting":"data:image/png;base64,$png","UserName":"1","SenderId":""}""")
        val activity = openMessagesTab()
        activity.openFirstChat(rows = 1)
        // Tapping the photo row opens a full-size dialog with a zoomable view and a close button.
        holder(activity, 0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<PhotoView>(R.id.imgFullImage))
        dialog.findViewById<View>(R.id.btnCloseFullImage).performClick()
        assertFalse(dialog.isShowing)
    }
}
