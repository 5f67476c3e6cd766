/*
 * Covers the messages screen's rules. It checks how MessagesAdapter picks a row type from the
 * sender and the attachment. It checks how server timestamps become Unix seconds, Jalali dates and
 * clock times, and how ImageBase64Encoder re-encodes a photo as a JPEG data URI. It also checks
 * that MessagesRepository pages a chat from the server without loading any page twice.
 */
package app.consultants.contacts

import android.graphics.BitmapFactory
import android.graphics.Bitmap
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_OTHERS_PDF
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_OTHERS_PHOTO
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_OTHERS_TEXT
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_SELF_PDF
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_SELF_PHOTO
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_SELF_TEXT
import app.ui.dialog.DateConverter
import com.evneDor.app.AppTest
import com.evneDor.app.features.messagesScreen.MessageModel
import com.evneDor.app.features.messagesScreen.Messages
import com.evneDor.app.features.messagesScreen.PostMessageDto
import com.evneDor.app.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Base64
import java.util.TimeZone

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessageRulesTest : AppTest(), KoinComponent {

    /**
     * Only the sender, the attachments and the date vary; the date string is passed in two
     * positions.
     */
    private fun message(sender: String, file: String? = null, pdf: String? = null, date: String = "2021-03-21T10:30:15.1230000") =
        MessageModel("", 1, date, "", sender, "t", file, pdf, "t", date)

    @Test
    fun rowTypeComesFromTheChatsSenderIdAndTheAttachment() {
        val adapter = MessagesAdapter()
        // The adapter gets " c1" with a leading blank, yet "c1" rows come out as OTHERS, so
        // surrounding blanks are ignored in the comparison. All other senders give SELF rows.
        adapter.updateMessages(listOf(
            message("c1"), message("c1", file = "f.jpg"), message("c1", pdf = "f.pdf"),
            message(" u1 "), message("u1", file = "f.jpg", pdf = "f.pdf"), message("u1", pdf = "f.pdf"),
        ), " c1")
        // The fifth row carries both a photo and a PDF and counts as a photo, so the photo is
        // checked first.
        assertEquals(listOf(VIEW_TYPE_OTHERS_TEXT, VIEW_TYPE_OTHERS_PHOTO, VIEW_TYPE_OTHERS_PDF,
            VIEW_TYPE_SELF_TEXT, VIEW_TYPE_SELF_PHOTO, VIEW_TYPE_SELF_PDF), (0 until 6).map { adapter.getItemViewType(it) })
    }

    @Test
    fun serverDatesBecomeUnixSecondsPersianDatesAndTimes() {
        val zone = TimeZone.getDefault()
        // Dates are read in the default zone, so the test pins Tehran and restores the previous
        // zone in finally, keeping other tests unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"))
        try {
            // 10:30 at +03:30 is 07:00 UTC on 2021-03-21; with the fraction and the 15 seconds
            // gone, that is 1616310000.
            assertEquals("1616310000", toUnixTimestamp("2021-03-21T10:30:15.1230000"))   // seconds dropped
            assertEquals("1400/01/01", DateConverter().getIranianWithUnix("1616310000"))
            assertEquals("1400/01/01", message("u1").persianDate)
            // The clock time keeps the seconds that the Unix value drops.
            assertEquals("10:30:15", message("u1").time)
            // One minute before 2021-03-21 is still the last day of 1399; the day count leaves
            // days at 365, which falls in month 12, day 30.
            assertEquals("1399/12/30", Messages(1, "", "", "2021-03-20T23:59:00").persianDate)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aPhotoIsSentAsAJpegDataUri() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "p.png").apply {
            // The source is a 30×20 PNG, so the encoder has to decode and re-compress the image,
            // not copy its bytes.
            outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val uri = ImageBase64Encoder.toBase64DataUri(file.path)
        assertTrue(uri.startsWith("data:image/jpg;base64,"))
        // The MIME decoder accepts line breaks inside the Base64 text.
        val bytes = Base64.getMimeDecoder().decode(uri.substringAfter(","))
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the output is JPEG even though the
        // source was PNG.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), bytes.take(2))
        val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(30 to 20, decoded.width to decoded.height)
    }

    @Test
    fun pagedMessagesLoadEachServerPageOnce() {
        signIn()
        val repository = get<MessagesRepository>()
        // Posting the first message creates the chat. Its ChatId is the key for the listing, and a
        // Left result fails the test.
        val chat = runBlocking { repository.postMessage(PostMessageDto("m1", "", null, null, "", "1", false, emptyList(), false)) }
            .either({ error(it) }, { it.ChatId!! }) as String
        (2..25).forEach { server.consultantSays("09120000000", 1, "m$it") }    // two server pages of 20
        val paged = repository.getListing(chat, 14).pagedList
        // Without an observer the LiveData builds no PagedList and loads nothing.
        paged.observeForever { }
        waitFor { paged.value.orEmpty().size >= 20 }
        // Touching the last row of the first page makes the list load the next one.
        paged.value!!.loadAround(19)
        waitFor { paged.value!!.size >= 25 }
        // Waits long enough for a stray extra load to arrive, so a page fetched twice would show
        // up as repeated texts.
        settle(500)
        // The exact sequence m1 to m25, with no repeats, shows each page was loaded once and
        // appended in order.
        assertEquals((1..25).map { "m$it" }, paged.value!!.map { it.text })
    }
}
