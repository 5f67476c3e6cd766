/*
 * Bridges a LiveData list of transactions to a TransactionsAdapter. Every non-null emission
 * replaces the adapter's items, and a null emission is dropped.
 */
package app.wallet.credit

import androidx.lifecycle.Observer
import com.evneDor.app.features.wallet.UserTransActionDto

class TransactionListObserver(val adapter: TransactionsAdapter) : Observer<List<UserTransActionDto>>{


    override fun onChanged(t: List<UserTransActionDto>?) {
        handleList(t)
    }

    fun handleList(list: List<UserTransActionDto>?) {
        list?.let {
            adapter.setItems(it)
        }
    }

}
