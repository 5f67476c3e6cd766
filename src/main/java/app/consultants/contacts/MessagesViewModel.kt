/*
 * Manages one chat screen: it loads the consultant contacts, fetches messages and refetches them
 * on a countdown timer, and posts text, image, PDF and first messages. Each repository call runs
 * in viewModelScope, and its Either result goes either to handleFailure or to a success handler
 * that publishes LiveData.
 */
package app.consultants.contacts

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.messagesScreen.ConsultantContactModel
import com.evneDor.app.features.messagesScreen.MessageModel
import com.evneDor.app.features.messagesScreen.PostChatResultDto
import com.evneDor.app.features.messagesScreen.PostMessageDto
import app.core.base.BaseViewModel
import app.ui.livedata.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessagesViewModel(
    private val messageRepository: MessagesRepository,
    private val contactsRepository: ConsultantContactsRepository
) : BaseViewModel() {
    /**
     * Null means no polling timer exists yet, so the next getAllMessages builds one.
     */
    var timer: CountDownTimer? = null
    var consultantId: String = "-10"
    private val contacts = MutableLiveData<List<ConsultantContactModel>>()

    /**
     * Evaluated once at construction with the initial consultantId, so later assignments to
     * consultantId do not change this listing.
     */
    var pagedMessages: LiveData<PagedList<MessageModel>> =
        messageRepository.getListing(consultantId, 14).pagedList

    private val mutableMessages = MutableLiveData<List<MessageModel>>()
    val messages: LiveData<List<MessageModel>> = mutableMessages
    private val messageSent = SingleLiveEvent<Boolean>()
    private val postResult = SingleLiveEvent<PostChatResultDto>()


    /**
     * Clearing the field makes the next getAllMessages create a fresh timer.
     */
    fun stopTimer(){

        timer?.onFinish()
        timer?.cancel()
        timer = null
    }

    fun getContacts() {
        setLoading(true)
        viewModelScope.launch {
            contactsRepository.getConsultantContacts().either(::handleFailure, ::handleContacts)
        }
    }

    fun getContactList(): LiveData<List<ConsultantContactModel>> = contacts

    fun getPostResult(): LiveData<PostChatResultDto> = postResult
    fun getMessageSent(): LiveData<Boolean> = messageSent

    /**
     * Compares by list equality, so a poll that returns the same messages does not notify
     * observers again.
     */
    fun updateMessages(messages: List<MessageModel>) {
        if (this.messages.value.orEmpty() != messages) {
            mutableMessages.value = messages
        }
    }

    fun getAllMessages(consultantId: String) {


        setLoading(true)
        viewModelScope.launch {
            messageRepository.getMessages(consultantId).either({ handleFailure(it) }, { setLoading(false) ; updateMessages(it) })
        }


        // An existing timer is reused as it is, so its ticks keep the consultantId captured when
        // it was built.
        if (timer == null) {
            // Ticks every 10000 ms for 1000000 ms, so polling ends by itself after about 100
            // ticks, roughly 16.7 minutes.
            timer = object : CountDownTimer(1000000, 10000) {
                override fun onTick(l: Long) {


                    //Repeat every 10 seconds
                    viewModelScope.launch {
                        messageRepository.getMessages(consultantId).either(
                            { handleFailure(it) },
                            {setLoading(false);updateMessages(it) })
                    }


                }

                override fun onFinish() {}
            }
        }
        // Restarts the countdown from its full length on every call.
        timer?.cancel()
        timer?.start()

    }

    /**
     * The text goes in the first argument and the sender id in the fifth; success only raises
     * messageSent.
     */
    fun postTextMessage(message: String, senderId: String) {
        viewModelScope.launch {
            val postDto =
                PostMessageDto(
                    message,
                    "",
                    null,
                    null,
                    senderId,
                    "",
                    false,
                    emptyList(),
                    false
                )
            messageRepository.postMessage(postDto).either({ handleFailure(it) },
                { messageSent.value = true })
        }
    }


    /**
     * Same as postTextMessage, but the text is empty and the third argument is a base64 data URI
     * built from the file.
     */
    fun postImageMessage(filePath: String, senderId: String) {
        viewModelScope.launch {
            val postDto =
                PostMessageDto(
                    "",
                    "",
                    ImageBase64Encoder.toBase64DataUri(filePath),
                    null,
                    senderId,
                    "",
                    false,
                    emptyList(),
                    false
                )
            messageRepository.postMessage(postDto).either({ handleFailure(it) },
                { messageSent.value = true })
        }
    }

    /**
     * Takes already-encoded base64 and wraps it as a PDF data URI in the fourth argument.
     */
    fun postBase64PdfMessage(base64Pdf: String, senderId: String) {
        viewModelScope.launch {
            val postDto =
                PostMessageDto(
                    "",
                    "",
                    null,
                    "data:file/pdf;base64,$base64Pdf",
                    senderId,
                    "",
                    false,
                    emptyList(),
                    false
                )
            messageRepository.postMessage(postDto).either({ handleFailure(it) },
                { messageSent.value = true })
        }
    }

    /**
     * Leaves the sender id empty, puts the consultant id sixth, and publishes the returned
     * PostChatResultDto.
     */
    fun postFirstMessage(message: String, consultantId: String) {
        viewModelScope.launch {
            val postDto =
                PostMessageDto(
                    message,
                    "",
                    null,
                    null,
                    "",
                    consultantId,
                    false,
                    emptyList(),
                    false
                )
            messageRepository.postMessage(postDto).either({ handleFailure(it) },
                { postResult.value = it })
        }
    }

    /**
     * Success path of getContacts, which clears the loading flag set there.
     */
    private fun handleContacts(result: List<ConsultantContactModel>) {
        setLoading(false)
        this.contacts.value = result
    }
}
