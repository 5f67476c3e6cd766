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
import kotlinx.android.synthetic.main.fragment_consultant_contacts.*

class ConsultantContactsFragment : BaseFragment<MessagesViewModel>() {


    // Holds the title that the base class writes through setTitle and reads through getTitle2.
    private var title4 = ""

    override fun getTitle2(): String {
        return title4
    }

    override fun setTitle(title: String) {
        title4 = title
    }

    override fun getLeftImageRes(): Int {
        return android.R.drawable.ic_input_add
    }

    override fun getRightImageRes(): Int {
        return R.mipmap.app_logo
    }

    override fun onLeftClick(view: View) {
        super.onLeftClick(view)
        // 12 is the request code for picking a consultant
        getActivityNavigation2().navigateForResult(this, 12, "")
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_consultant_contacts
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Must match the request code passed to navigateForResult in onLeftClick.
        if (requestCode == 12) {

            if (resultCode == Activity.RESULT_OK) {

                // The picked id arrives as the result intent's data. If data is missing, toString
                // on null gives the text "null".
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
        // Tapping an existing contact opens its chat by chat key, name and sender id. The picker
        // path passes only a consultant id.
        adapter.setItemClickListener {

            val action = ContactsScreenDirections.actionToMessagesScreen()
                .setChatKey(it.ChatKey)
                .setConsultantName(it.FullName)
                .setSenderId(it.SenderId)

            Navigation.findNavController(view)
                .navigate(action)
        }

        rcConsultantsContacts.adapter = adapter

        viewModel.loadContacts()
        // The observer is bound to this fragment's lifecycle. Null emissions are skipped, so the
        // list keeps its last items.
        viewModel.contacts.observe(this, Observer<List<ConsultantContactModel>> {
            it?.let {

                adapter.setItems(it)
            }
        })

    }
}
