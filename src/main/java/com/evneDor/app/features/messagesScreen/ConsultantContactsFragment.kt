/*
 * Shows the list of consultant chat contacts and opens the messages screen from it. onViewCreated
 * sets up the list, asks the view model to load contacts and passes each non-null list it emits to
 * the adapter. Tapping a contact passes its chat key, name and sender id to the messages screen.
 * The left toolbar button opens a selection screen instead, and the id it returns is passed on as
 * the consultant id.
 */
package com.evneDor.app.features.messagesScreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.consultants.contacts.ConsultantContactsAdapter
import app.consultants.contacts.ContactsScreenDirections
import app.consultants.contacts.MessagesViewModel
import com.evneDor.app.R

class ConsultantContactsFragment : BaseFragment<MessagesViewModel>() {


    // Holds the title that the base class writes and reads through the title property.
    private var titleText = ""
    /**
     * Looked up again on every access through requireView, so it throws when the fragment has no
     * view.
     */
    private val rcConsultantsContacts get() = requireView().findViewById<RecyclerView>(R.id.rcConsultantsContacts)

    override var title: String
    get() {
        return titleText
    }

    set(title) {
        titleText = title
    }

    override val leftImageRes: Int get() {
        return android.R.drawable.ic_input_add
    }

    override val rightImageRes: Int get() {
        return R.mipmap.app_logo
    }

    override fun onLeftClick(view: View) {
        super.onLeftClick(view)
        // 12 is the request code for picking a consultant
        activityNavigation.openOrderSelection(this, 12, "")
    }

    override val layoutRes: Int get() {
        return R.layout.fragment_consultant_contacts
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Must match the request code passed to openOrderSelection in onLeftClick.
        if (requestCode == 12) {

            if (resultCode == Activity.RESULT_OK) {

                // The data URI of the returned Intent, as a string, is used as the consultant id.
                val consultantId = data?.data.toString()

                val action = ContactsScreenDirections.actionToMessagesScreen()
                    .setConsultantId(consultantId)

                Navigation.findNavController(view!!)
                    .navigate(action)
            }

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = getString(R.string.messages)
        showTitle(title)


        rcConsultantsContacts.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )

        val adapter = ConsultantContactsAdapter()
        // Opening a chat from an existing contact passes the chat key, name and sender id, but no
        // consultant id.
        adapter.itemClickListener = {

            val action = ContactsScreenDirections.actionToMessagesScreen()
                .setChatKey(it.ChatKey)
                .setConsultantName(it.FullName)
                .setSenderId(it.SenderId)

            Navigation.findNavController(view)
                .navigate(action)
        }

        rcConsultantsContacts.adapter = adapter

        // Starts the load; the list arrives through the LiveData observed below.
        viewModel.getContacts()
        // The observer is bound to this view's lifecycle. Null emissions are skipped, so the
        // list keeps its last items.
        viewModel.getContactList().observe(viewLifecycleOwner, Observer<List<ConsultantContactModel>> {
            it?.let {

                adapter.setItems(it)
            }
        })

    }
}
