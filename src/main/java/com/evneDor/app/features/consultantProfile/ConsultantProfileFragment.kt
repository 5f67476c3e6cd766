/*
 * Shows one consultant's profile: the title, category chips, job, area, avatar, rating, a product
 * list and two tabbed child fragments in a ViewPager2. onCreate builds the tab-title-to-fragment
 * map, and onViewCreated starts observing the view model's profile and binds the tabs. onStart
 * then asks the view model to refresh for the producerId in the navigation arguments, and the
 * result arrives through the observer into showProfile. Choosing a product navigates to the
 * ordering screen, passing 1L for phone or 0L for in-person.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evneDor.app.R
import app.util.loadCircleImageFromUrl
import ui.consultant.adapter.ProductSkuAdapter
import app.base.BaseFragment
import app.consultant.profile.*
import app.ui.chip.ChipView
import com.evneDor.app.platform.custom_views.CustomRatingBar

class ConsultantProfileFragment : BaseFragment<ConsultantProfileViewModel>() {
    override var title: String = ""
    /**
     * The map's keys are the tab titles. listOfFragment and nameOfFragment are taken from it so
     * the same index gives a fragment and its title.
     */
    lateinit var mapOfFragmets :Map<String,Fragment>
    lateinit var listOfFragment:List<Fragment>
    private lateinit var nameOfFragment:List<String>

    override val layoutRes: Int get() = R.layout.fragment_consultant_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mapOf keeps insertion order, so index 0 is the resume tab and index 1 is the comments
        // tab. If both string resources held equal text, the second pair would replace the first
        // and only one tab would remain.
        mapOfFragmets= mapOf(Pair(requireContext().getString(R.string.resume),ConsultantResumeFragment.newInstance())
            ,Pair(requireContext().getString(R.string.rate_and_comment),ConsultantCommentsFragment.newInstance()))
        listOfFragment= mapOfFragmets.values.toList()
        nameOfFragment=mapOfFragmets.keys.toList()

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // showProfile's requireView calls only run while a view exists.
        viewModel.consultantProfile
            .observe(viewLifecycleOwner, Observer<ConsultantProfileModel> {
                this.showProfile(it)
            })
        bindTabs()
    }

    override fun onStart() {
        super.onStart()
        // When the fragment has no arguments, no refresh is requested and the observer receives
        // nothing from this call.
        arguments?.let {
            val producerId = ConsultantProfileFragmentArgs.fromBundle(it).producerId
            viewModel.refreshProducerProfileData(producerId)
        }
    }

    private fun  bindTabs() {
        val viewPager = requireView().findViewById<ViewPager2>(R.id.vPagerFragmentConsultantProfile)
        // Passing the fragment makes the adapter host the pages as child fragments of this one.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return listOfFragment.size
            }
            // Positions 0 and 1 return the matching prebuilt fragment. Any other position falls
            // back to index 0, although getItemCount limits positions to the list size.
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        listOfFragment[position]

                    }
                    1 -> {
                        listOfFragment[position]

                    }
                    else -> listOfFragment[0]
                }
            }
        }

        val tabs = requireView().findViewById<TabLayout>(R.id.tabFragmentProducerProfile)
        // Each tab's title is read from nameOfFragment at the same position as its page.
        TabLayoutMediator(tabs, viewPager) { tab, position ->
            tab.text = nameOfFragment[position]
        }.attach()
    }

    private fun openPhoneOrdering(consultantProfileModel: ConsultantProfileModel, view: View, id: Long) {
        val direction = ConsultantProfileDirections
            .actionToOrderingScreen(consultantProfileModel, 1L, id)
        Navigation.findNavController(view).navigate(direction)
    }

    private fun openInPersonOrdering(consultantProfileModel: ConsultantProfileModel, view: View, id: Long) {
        val direction = ConsultantProfileDirections
            .actionToOrderingScreen(consultantProfileModel, 0L, id)
        Navigation.findNavController(view).navigate(direction)
    }

    private fun showProfile(consultantProfileModel: ConsultantProfileModel) {
        showTitle("${consultantProfileModel.firstName} ${consultantProfileModel.lastName}")

        val viewPager = requireView().findViewById<ViewPager2>(R.id.vPagerFragmentConsultantProfile)
        // Every profile emission switches the pager to the second tab.
        viewPager.currentItem=1
        val layout = requireView().findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories)
        // Clearing first stops repeated emissions from stacking duplicate chips.
        layout.removeAllViews()

        consultantProfileModel.consultantExperience.forEach {
            val chip = ChipView(requireView().findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories).context)
            chip.text = it.consultantActivityTitle.toString()

            requireView().findViewById<FlexboxLayout>(R.id.flConsultantProfileCategories).addView(chip)
        }
        requireView().findViewById<TextView>(R.id.tvConsultantProfileJob).text= consultantProfileModel.jobTitle
        requireView().findViewById<TextView>(R.id.txtArea).apply {
            text= "${getString(R.string.area)} : ${consultantProfileModel.areaAddress}"
        }
        requireView().findViewById<ImageView>(R.id.ivProducerProfileImage).loadCircleImageFromUrl(consultantProfileModel._avatar)

        // A null average shows as an empty rating of 0.
        requireView().findViewById<CustomRatingBar>(R.id.rbProducerProfileRate).rating =
            consultantProfileModel.consultantRate.average ?: 0f
        requireView().findViewById<TextView>(R.id.tvPeopleVotedConsultantNumber).text =
            "  از ${consultantProfileModel.consultantRate.count} مراجعه کننده "

        //products
        val adapter = ProductSkuAdapter()
        // Matching is done on the item's name string against the enum constant names. A name that
        // matches neither type is ignored.
        adapter.clickListener = { item ->
            when (item.name) {
                ProductSkuType.Phone.toString() -> openPhoneOrdering(consultantProfileModel,view = requireView(),id= item.id)
                ProductSkuType.InPerson.toString() -> openInPersonOrdering(consultantProfileModel,view = requireView(),id= item.id)
            }
        }
        // Each emission attaches a new adapter, which replaces the previous list.
        requireView().findViewById<RecyclerView>(R.id.rcProducts).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
        adapter.setItems(consultantProfileModel.consultantProductSku)

    }

    override val leftImageRes: Int get() = 0

    override val rightImageRes: Int get() = R.mipmap.app_logo

}
