/*
 * Shows a consultant's avatar, name and job title and lets the user send a rating and a comment.
 * onActivityCreated reads the navigation arguments and asks the view model to load the profile. It
 * then observes profile to bind the views, and done to show a toast and go back. The send button
 * reads the comment and rating, turns empty values into null, and passes them to
 * viewModel.addRate.
 */
package com.evneDor.app.features.consultantRevenueScreen

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import app.base.BaseFragment
import app.consultant.revenue.ConsultantRevenueFragmentArgs
import app.consultant.revenue.ConsultantRevenueViewModel
import app.util.ImageUtils

import com.evneDor.app.R
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.CustomRatingBar
import com.evneDor.app.platform.custom_views.EditTextCustom

class ConsultantRevenueFragment : BaseFragment<ConsultantRevenueViewModel>() {
    override val layoutRes = R.layout.fragment_consultant_revenue
    override val leftImageRes = R.drawable.ic_back
    override val rightImageRes = R.mipmap.app_logo

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = arguments?.let { ConsultantRevenueFragmentArgs.fromBundle(it) }
         val consultantId =  args?.consultantId
         val profileModel = args?.consultantProfileModel
        // Loading only happens when both arguments are present; otherwise nothing is loaded, but
        // the observers are still registered.
        if(consultantId != null && profileModel != null) {
            viewModel.loadProfile(profileModel,consultantId)
        }
        viewModel.profile.observe(this) {
            bindProfile(it)
        }
        viewModel.done.observe(this, Observer{
            // done may emit false, and only true triggers the toast and back navigation.
            if(it){
                showDoneAndGoBack()
            }
        })

    }

    private fun showDoneAndGoBack() {
        Toast.makeText(activity,getString(R.string.revenue_done),Toast.LENGTH_LONG).show()
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showTitle(getString(R.string.rating))

    }
    /**
     * Runs on every profile emission and needs the fragment's view to exist, since requireView
     * throws otherwise.
     */
    private fun bindProfile(profile: ConsultantProfileModel){

        requireView().findViewById<ImageView>(R.id.imgAvatar).let {
            ImageUtils.loadImageFromUrl(it, profile.get_avatar())
        }

        val name = profile.FirstName ?:""
        val lastName = profile.LastName ?:""
        // Two spaces separate the parts, and a missing part becomes empty. For example, a null
        // FirstName gives two leading spaces before the last name.
        requireView().findViewById<TextView>(R.id.txtName).text = "$name  $lastName"
        requireView().findViewById<TextView>(R.id.txtJobTitle).text = profile.jobTitle
        requireView().findViewById<RelativeLayout>(R.id.btn).visibility=View.VISIBLE
        requireView().findViewById<CustomButtonRel>(R.id.btn).updateButton(getString(R.string.confirm_and_send))
        requireView().findViewById<CustomButtonRel>(R.id.btn).setOnClickListener {

            val comment = if(requireView().findViewById<EditTextCustom>(R.id.etComment).getInputText()!="") requireView().findViewById<EditTextCustom>(R.id.etComment).getInputText() else null
            // A rating of zero counts as no rating. A fractional rating such as 3.5 is truncated
            // to 3 by toInt before addRate.
            val rate = if(requireView().findViewById<CustomRatingBar>(R.id.rating).rating!=0.0f) requireView().findViewById<CustomRatingBar>(R.id.rating).rating else null
            viewModel.addRate(rate?.toInt(),comment)
        }


    }
}
