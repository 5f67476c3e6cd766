/*
 * Shows a chat as a RecyclerView list with six row layouts per message, picked by whether it has
 * an image, a PDF or only text, and by whether its SenderId matches the id passed with the data.
 * updateMessages stores the list and the id, and getItemViewType maps each message to a view-type
 * constant. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts
 * it back and binds the message with the click listener. The three when blocks must stay in step,
 * or a cast throws ClassCastException.
 */
package app.consultants.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_OTHERS_PDF
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_OTHERS_PHOTO
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_OTHERS_TEXT
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_SELF_PDF
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_SELF_PHOTO
import app.consultants.contacts.ImageBase64Encoder.VIEW_TYPE_SELF_TEXT
import app.core.base.BaseViewHolder
import app.messages.viewholder.OtherPdfMessageViewHolder
import app.messages.viewholder.OtherPhotoMessageViewHolder
import app.messages.viewholder.OtherTextMessageViewHolder
import app.messages.viewholder.SelfPdfMessageViewHolder
import app.messages.viewholder.SelfPhotoMessageViewHolder
import app.messages.viewholder.SelfTextMessageViewHolder
import com.evneDor.app.R
import com.evneDor.app.features.messagesScreen.MessageModel

class MessagesAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * This is read at each bind, so a listener set later reaches only rows bound after the change.
     * The no-op default lets binding run before any listener is set.
     */
    var onItemClickListener: (MessageModel) -> Unit = { _ -> }

    /**
     * Compared after trimming both sides, so leading or trailing spaces in either id do not change
     * a match.
     */
    private var senderId: String = " "

    /**
     * Replaces rather than appends the messages. A full notifyDataSetChanged is needed because a
     * new senderId can change the view type of every row already shown.
     */
    fun updateMessages(newData: List<MessageModel>, senderId: String) {
        this.senderId = senderId
        messages.clear()
        messages.addAll(newData)
        notifyDataSetChanged()
    }

    private val messages: MutableList<MessageModel> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<*> {
        return when (viewType) {
            VIEW_TYPE_SELF_TEXT -> {
                val selfView = LayoutInflater.from(parent.context).inflate(R.layout.item_self_message_text, parent, false)
                SelfTextMessageViewHolder(selfView, parent)
            }

            VIEW_TYPE_OTHERS_TEXT -> {
                val othersView = LayoutInflater.from(parent.context).inflate(R.layout.item_others_message_text, parent, false)
                OtherTextMessageViewHolder(othersView, parent)
            }

            VIEW_TYPE_SELF_PDF -> {
                val selfPdfView = LayoutInflater.from(parent.context).inflate(R.layout.item_self_message_pdf, parent, false)
                SelfPdfMessageViewHolder(selfPdfView, parent)
            }

            VIEW_TYPE_OTHERS_PDF -> {
                val othersPdfView = LayoutInflater.from(parent.context).inflate(R.layout.item_other_message_pdf, parent, false)
                OtherPdfMessageViewHolder(othersPdfView, parent)
            }

            VIEW_TYPE_SELF_PHOTO -> {
                val selfPhotoView = LayoutInflater.from(parent.context).inflate(R.layout.item_self_message_photo, parent, false)
                SelfPhotoMessageViewHolder(selfPhotoView, parent)
            }

            VIEW_TYPE_OTHERS_PHOTO -> {
                val othersPhotoView = LayoutInflater.from(parent.context).inflate(R.layout.item_other_message_photo, parent, false)
                OtherPhotoMessageViewHolder(othersPhotoView, parent)
            }

            else -> {
                // getItemViewType returns only the six constants, so this branch is not reached by
                // its types. Any other value falls back to the self text layout.
                val selfView = LayoutInflater.from(parent.context).inflate(R.layout.item_self_message_text, parent, false)
                SelfTextMessageViewHolder(selfView, parent)
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<*>,
        position: Int,
    ) {
        val item = messages[position]
        // There is no else branch, so a type outside the six would leave the row unbound.
        when (getItemViewType(position)) {
            VIEW_TYPE_SELF_TEXT -> {
                val selfTextViewHolder = holder as SelfTextMessageViewHolder
                selfTextViewHolder.bind(item, onItemClickListener as (Any) -> Unit)
            }

            VIEW_TYPE_OTHERS_TEXT -> {
                val othersTextViewHolder = holder as OtherTextMessageViewHolder
                othersTextViewHolder.bind(item, onItemClickListener as (Any) -> Unit)
            }

            VIEW_TYPE_SELF_PDF -> {
                val selfPdfViewHolder = holder as SelfPdfMessageViewHolder
                selfPdfViewHolder.bind(item, onItemClickListener as (Any) -> Unit)
            }

            VIEW_TYPE_OTHERS_PDF -> {
                val othersPdfViewHolder = holder as OtherPdfMessageViewHolder
                othersPdfViewHolder.bind(item, onItemClickListener as (Any) -> Unit)
            }

            VIEW_TYPE_SELF_PHOTO -> {
                val selfPhotoViewHolder = holder as SelfPhotoMessageViewHolder
                selfPhotoViewHolder.bind(item, onItemClickListener as (Any) -> Unit)
            }

            VIEW_TYPE_OTHERS_PHOTO -> {
                val othersPhotoViewHolder = holder as OtherPhotoMessageViewHolder
                othersPhotoViewHolder.bind(item, onItemClickListener as (Any) -> Unit)
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        val message = messages[position]

        // Trimming both ids means a SenderId of "42 " and a stored id of " 42" match and take this
        // first branch.
        return if (message.SenderId.trim() == senderId.trim()) {
            when {
                // FileUrl is checked first, so a message with both FileUrl and FilePdfUrl non-null
                // becomes a photo row. A non-null FilePdfUrl selects the PDF row only when FileUrl
                // is null.
                message.FileUrl != null -> VIEW_TYPE_OTHERS_PHOTO
                message.FilePdfUrl != null -> VIEW_TYPE_OTHERS_PDF
                else -> VIEW_TYPE_OTHERS_TEXT
            }
        } else {
            when {
                message.FileUrl != null -> VIEW_TYPE_SELF_PHOTO
                message.FilePdfUrl != null -> VIEW_TYPE_SELF_PDF
                else -> VIEW_TYPE_SELF_TEXT
            }
        }
    }
}
