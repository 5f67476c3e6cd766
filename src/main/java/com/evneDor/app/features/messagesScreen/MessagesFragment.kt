/*
 * Shows one chat as a scrolling list and sends text, gallery images and picked PDFs through the
 * view model, tagged with senderId. onResume chooses the chat in one of two ways. With a non-blank
 * consultantId it posts a fixed opening message and waits for the post result to supply the chat
 * key and sender id; otherwise it uses the chatKey argument. Each messageSent emission then
 * re-enables the send button and reloads the whole list, which the observer set up in
 * onViewCreated passes to the adapter. Picker results come back through onActivityResult, where
 * PDFs are Base64-encoded and images compressed before posting.
 */
package com.evneDor.app.features.messagesScreen

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneDor.app.R
import app.base.BaseFragment
import app.util.Base64FileUtils
import android.widget.EditText
import app.consultants.contacts.*
import id.zelory.compressor.Compressor
import pl.aprilapps.easyimage.DefaultCallback
import pl.aprilapps.easyimage.EasyImage
import java.io.File

class MessagesFragment : BaseFragment<MessagesViewModel>() {

    override var title: String = ""

    /**
     * Tags the PDF picker request so onActivityResult can tell it apart from results that only
     * EasyImage handles.
     */
    private val requestCode = 21
    /**
     * Each getter looks its view up again on every access, so it throws through requireView if
     * read while the fragment has no view.
     */
    private val rcMessages get() = requireView().findViewById<RecyclerView>(R.id.rcMessages)
    private val btnMessageSend get() = requireView().findViewById<View>(R.id.btnMessageSend)
    private val etMessageInput get() = requireView().findViewById<EditText>(R.id.etMessageInput)
    private val btnMessageShareImage get() = requireView().findViewById<View>(R.id.btnMessageShareImage)
    private val btnMessageSharePdf get() = requireView().findViewById<View>(R.id.btnMessageSharePdf)

    /**
     * Reassigned from the arguments in onViewCreated; postResult can overwrite it, and the
     * arguments, with the sender id from the server.
     */
    var senderId: String? = arguments?.let { MessagesFragmentArgs.fromBundle(it).senderId }


    override val leftImageRes: Int get() = 0
    override val rightImageRes: Int get() = R.mipmap.app_logo
    override val layoutRes: Int get() = R.layout.fragment_messages


    override fun onResume() {
        super.onResume()
        // A var because the post-result callback replaces it with the chat id from the server.
        var chatKey = arguments?.let { MessagesFragmentArgs.fromBundle(it).chatKey }
        val consultantName = arguments?.let { MessagesFragmentArgs.fromBundle(it).consultantName }
        showTitle(consultantName ?: "")

        val consultantId = arguments?.let { MessagesFragmentArgs.fromBundle(it).consultantId }?:""
        // A non-blank consultantId means a new chat must be opened before any messages can load.
        if (consultantId.trim().isNotEmpty()) {
            viewModel.postFirstMessage("شروع مشاوره با پیام", consultantId)
            // Removed so the next resume takes the else branch and does not post the opening
            // message again.
            arguments?.remove("consultantId")

            // The chat key and sender id come from this result, so messages load only after a
            // non-null chat id arrives. They are kept in the arguments for later resumes and views.
            viewModel.getPostResult().observe(this) { res ->
                chatKey = res.ChatId
                senderId = res.SenderId
                if (chatKey != null) {
                    arguments?.putString("chatKey", chatKey)
                    senderId?.let { arguments?.putString("senderId", it) }
                    viewModel.getMessageSent().observe(this) {
                        btnMessageSend.isEnabled = true
                        viewModel.getAllMessages(chatKey.toString())
                    }
                    // Loads the history once the key is known; later reloads come only from
                    // messageSent emissions.
                    viewModel.getAllMessages(chatKey.toString())
                }
            }
        } else {
            // Without a chat key nothing loads, and the list stays empty.
            if (chatKey != null) {
                // Each resume replaces the earlier observer.
                viewModel.getMessageSent().removeObservers(this)
                viewModel.getMessageSent().observe(this) {
                    btnMessageSend.isEnabled = true
                    viewModel.getAllMessages(chatKey.toString())
                }
                viewModel.getAllMessages(chatKey.toString())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rcMessages.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        //MESSAGES HISTORY
        val adapter = MessagesAdapter()
        // A message with both FileUrl and FilePdfUrl set opens the image dialog and also starts
        // the PDF viewer; a null image shows with an empty string.
        adapter.onItemClickListener = {
            if (it.FileUrl != null) {
                FullImageDialog.showFullImage(activity!!, it.image ?: "")
            }
            if (it.FilePdfUrl != null) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.pdf)));
            }

        }
        rcMessages.adapter = adapter
        // Each emission replaces the whole list and scrolls to the last item; for example, with 5
        // messages it scrolls to position 4. A null senderId is passed as two spaces.
        viewModel.messages.observe(viewLifecycleOwner, Observer { messages ->
            if (messages != null) {
                adapter.updateMessages(messages, senderId ?: "  ")
                rcMessages
                    .smoothScrollToPosition(messages.size - 1)
            }
        })


        // Empty input is ignored. The button stays disabled until messageSent or failureEvent
        // re-enables it, which blocks a second send while one is pending.
        btnMessageSend.setOnClickListener {

            val editText = etMessageInput
            if (editText.text.isNotEmpty()) {
                val message: String = editText.text.toString()
                viewModel.postTextMessage(message, senderId ?: "")
                editText.setText("")
                btnMessageSend.isEnabled = false
            }
        }

        // The picked file comes back through onActivityResult and reaches onImagePicked.
        btnMessageShareImage.setOnClickListener {
            EasyImage.openGallery(
                this@MessagesFragment,
                0
            )
        }

        // If no installed app handles the picker, the exception is swallowed and the tap does
        // nothing.
        btnMessageSharePdf.setOnClickListener {

            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "application/pdf"
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            try {

                startActivityForResult(intent, requestCode)
            } catch (ex: ActivityNotFoundException) {
                // No app can pick a PDF; nothing to do
            }

        }

        // Without this observer, a failed post would leave the send button disabled for good.
        viewModel.failureEvent.observe(this) {
            btnMessageSend.isEnabled = true
        }

        // Reads the arguments again, so a sender id that postResult stored there survives a
        // recreated view.
        senderId = arguments?.let { MessagesFragmentArgs.fromBundle(it).senderId }

    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful PDF pick is encoded here; if encoding returns null, an empty string is
        // posted instead.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {


            val base64Pdf =
                Base64FileUtils.encodeStreamToBase64(
                    context!!.contentResolver.openInputStream(data!!.data)!!
                )
            viewModel.postBase64PdfMessage(base64Pdf ?: "", senderId ?: "")
        }

        // Every result is also passed to EasyImage.handleActivityResult: onImagePicked gets a File, and onImagePickerError
        // gets an error.
        EasyImage.handleActivityResult(
            requestCode, resultCode, data, activity,
            object :
                DefaultCallback() {
                override fun onImagePicked(file: File?, source: EasyImage.ImageSource?, type: Int) {

                    if (file != null) {
                        try {
                            // The path of the File returned by compressToFile is what gets sent; failures are
                            // only logged.
                            val photoFile = Compressor(activity).compressToFile(file)
                            val photoPath = photoFile.absolutePath
                            viewModel.postImageMessage(photoPath, senderId ?: "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onImagePickerError(
                    e: Exception?,
                    source: EasyImage.ImageSource?,
                    type: Int
                ) {
                    Toast.makeText(activity, "خطا در فرستادن عکس", Toast.LENGTH_LONG).show()
                }

            })
    }

}
