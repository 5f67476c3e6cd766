/*
 * Shows a two-tab wallet screen: onCreate builds a title-to-fragment map holding
 * IncreaseCashFragment and TransactionsFragment. onViewCreated then feeds the map's values to a
 * ViewPager2 adapter and its keys to the tab labels. The lists must be filled in onCreate before
 * the view is set up, because the adapter reads them with !!.
 */
package com.evneDor.app.features.wallet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.wallet.credit.IncreaseCashFragment
import app.wallet.credit.TransactionsFragment
import app.wallet.credit.WalletViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.evneDor.app.R

class WalletFragment : BaseFragment<WalletViewModel>() {
    private val logoResId: Int = R.mipmap.app_logo
    private var fragments: List<Fragment>? = null
    private var pageTitles: List<String>?  = null
    private var pageFragments: Map<String, Fragment>? = null
    private var leftIconRes: Int = 0


    override val layoutRes: Int get() {
        return R.layout.fragment_wallet
    }

    override val leftImageRes: Int get() {
        // Returns the field leftIconRes, which this class never changes from its initial 0.
        return leftIconRes
    }

    override val rightImageRes: Int get() {
        return logoResId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageFragments = mapOf(
            requireContext().getString(R.string.cash) to IncreaseCashFragment.newInstance(),
            requireContext().getString(R.string.transactions) to TransactionsFragment.newInstance()
        )
        // mapOf keeps insertion order, so fragments and pageTitles line up by index: the cash page
        // is 0 and the transactions page is 1.
        fragments = pageFragments?.values?.toList()
        pageTitles = pageFragments?.keys?.toList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideToolbarShadow()
        showTitle(getString(R.string.wallet))

        val viewPager: ViewPager2 = requireView().findViewById(R.id.vPagerWalletPage)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments!!.size
            override fun createFragment(position: Int): Fragment {
                // getItemCount returns two here, so only positions 0 and 1 are requested and the
                // else branch is reached only if the list grows.
                return if (position == 0 || position == 1) {
                    fragments!![position]
                } else {
                    // Any other page falls back to the first fragment
                    fragments!![0]
                }
            }
        }

        // Each tab's text comes from pageTitles at the same index as its fragment, and attach()
        // links the tabs to the pager.
        TabLayoutMediator(requireView().findViewById(R.id.tabLayout), viewPager) { tab, position ->
            tab.text = pageTitles?.get(position)
        }.attach()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
