/*
 * Lists the user's wallet transactions. onViewCreated builds a vertical RecyclerView with dividers
 * and a new TransactionsAdapter, then connects the view model's transactions LiveData to the
 * adapter through TransactionListObserver. onResume asks the view model to load transactions, so
 * the list is requested again each time the screen returns to the foreground.
 */
package app.wallet.credit

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.evneDor.app.R

class TransactionsFragment : BaseFragment<WalletViewModel>() {
    private val rcTransactions get() = requireView().findViewById<RecyclerView>(R.id.rcTransactions)


    @LayoutRes
    override val layoutRes: Int = R.layout.fragment_user_transaction
    override var leftImageRes: Int = 0
    override val rightImageRes: Int = R.mipmap.app_logo


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideInclude()
        // When the fragment has no activity, the layout manager is set to null.
        rcTransactions.layoutManager = activity?.let {
            LinearLayoutManager(
                it,
                RecyclerView.VERTICAL, false
            )
        }
            rcTransactions.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        val adapter: TransactionsAdapter = TransactionsAdapter()
        rcTransactions.adapter = adapter
        // The observer is bound to viewLifecycleOwner, so a recreated view gets a fresh adapter
        // and observer.
        viewModel.transactions.observe(viewLifecycleOwner,TransactionListObserver(adapter))
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadTransActions()
    }

    companion object {
        fun newInstance() = TransactionsFragment()
    }

}
