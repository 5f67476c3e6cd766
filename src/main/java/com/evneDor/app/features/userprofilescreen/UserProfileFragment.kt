/*
 * Displays a user profile and turns taps on its rows into either navigation actions or calls on
 * UserProfileViewModel. onViewCreated attaches observers to the view model's LiveData, wires the
 * click listeners and then requests the profile. Results come back through the observers, which
 * fill the views, open a URL, start the dialer or return to login. A picked avatar comes back in
 * onActivityResult, is compressed and uploaded, and a successful upload triggers a fresh profile
 * request so the new picture appears.
 */
package com.evneDor.app.features.userprofilescreen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import app.base.BaseFragment
import app.util.loadCircleImageFromUrl
import app.userprofile.UserProfileViewModel
import com.evneDor.app.R
import com.evneDor.app.features.login.LoginActivity
import id.zelory.compressor.Compressor
import pl.aprilapps.easyimage.DefaultCallback
import pl.aprilapps.easyimage.EasyImage
import java.io.File

class UserProfileFragment: BaseFragment<UserProfileViewModel>(){
    /**
     * Each of these getters looks its view up again on every access through requireView(), so they
     * may only be used while the fragment has a view; outside that window requireView() throws
     * IllegalStateException.
     */
    private val relEditProfile get() = requireView().findViewById<View>(R.id.relEditProfile)
    private val linWallet get() = requireView().findViewById<View>(R.id.linWallet)
    private val linExit get() = requireView().findViewById<View>(R.id.linExit)
    private val linChangePass get() = requireView().findViewById<View>(R.id.linChangePass)
    private val linGuide get() = requireView().findViewById<View>(R.id.linGuide)
    private val linRules get() = requireView().findViewById<View>(R.id.linRules)
    private val linCallToSupport get() = requireView().findViewById<View>(R.id.linCallToSupport)
    private val imgAvatar get() = requireView().findViewById<ImageView>(R.id.imgAvatar)
    private val sbNotification get() = requireView().findViewById<CompoundButton>(R.id.sbNotification)
    private val progressAvatar get() = requireView().findViewById<View>(R.id.progressAvatar)
    private val txPhoneNumber get() = requireView().findViewById<TextView>(R.id.txPhoneNumber)
    private val txEmail get() = requireView().findViewById<TextView>(R.id.txEmail)
    private val txtName get() = requireView().findViewById<TextView>(R.id.txtName)
    /**
     * Starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, then finishes the hosting activity so it
     * leaves the back stack.
     */
    private fun navigateToLogin() = LoginActivity::class.java.apply {
        val intent = Intent(activity, this).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        activity?.finish()
    }

    private fun observeViewModel() {
        // viewLifecycleOwner exists only once the view is created, which is why these observers
        // are attached in onViewCreated; they stop when the view is destroyed and are attached
        // again if it is recreated.
        viewModel.userProfile.observe(viewLifecycleOwner, Observer(::applyProfile))
        // The emitted value is ignored; any emission counts as the signal.
        viewModel.logoutEvent.observe(viewLifecycleOwner, Observer { _ -> navigateToLogin() })
        viewModel.avatarUpdated.observe(viewLifecycleOwner, Observer { _ -> handleUploadSuccess() })
        viewModel.urlToOpen.observe(viewLifecycleOwner, Observer(::openUrl))
        viewModel.phoneToDial.observe(viewLifecycleOwner, Observer(::dialNumber))
    }

    override var leftImageRes: Int = 0

    override val rightImageRes: Int = R.mipmap.app_logo

    override val layoutRes: Int
        get() = R.layout.fragment_user_profile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before getUserProfileInfo is called, so the profile result has a
        // listener to land on.
        observeViewModel()
        val title = getString(R.string.title_profile)
        showTitle(title)
        setupClickListeners(view)
        viewModel.getUserProfileInfo()
    }

    private fun setupClickListeners(v: View) {
        relEditProfile.setOnClickListener {
            // The NavController is found from the root view passed in, and each row maps to one
            // navigation action id.
            Navigation.findNavController(v)
                .navigate(R.id.action_user_profile_to_edit_user_profile)
        }
        linWallet.setOnClickListener {
            Navigation.findNavController(v).navigate(R.id.action_user_profile_to_wallet_screen)
        }
        linExit.setOnClickListener {
            viewModel.logout()
        }
        linChangePass.setOnClickListener {
            Navigation.findNavController(v)
                .navigate(R.id.action_user_profile_to_change_password_screen)
        }
        imgAvatar.setOnClickListener {
            // The picked image is delivered to onActivityResult, which hands it to EasyImage.
            EasyImage.openGallery(this, 0)
        }
        // The new checked state goes straight to the view model; no local copy is kept.
        sbNotification.setOnCheckedChangeListener { _, b ->
            viewModel.changeNotificationStatus(b)
        }

        linGuide.setOnClickListener {
            viewModel.openHelp()
        }
        linRules.setOnClickListener {
            viewModel.openRules()
        }
        linCallToSupport.setOnClickListener {
            viewModel.callSupport()
        }
    }

    /**
     * Hides the avatar spinner and fills each field, using a fallback string whenever a value is
     * null.
     */
    private fun applyProfile(model: UserProfileResponseModel) {
        progressAvatar.visibility = View.GONE
        // An empty string still takes the labelled branch, giving the label followed by an empty
        // value.
        if (model.PhoneNumber != null) {
            txPhoneNumber.text =
                "${getString(R.string.phoneNumber)} : \n ${model.PhoneNumber}"
        } else {
            txPhoneNumber.text = getString(R.string.no_phone_number)
        }
        if (model.Email != null) {
            txEmail.text =
                "${getString(R.string.email)} : \n ${model.Email}"
        } else {
            txEmail.text = getString(R.string.no_email)
        }
        if (model.Avatar != null) {
            // _avatar joins Avatar onto a server prefix, so it is only used once Avatar is known
            // to be non-null.
            imgAvatar.loadCircleImageFromUrl(model._avatar)
        } else {
            imgAvatar.setImageResource(R.drawable.ic_baseline_person_24px)
        }
        val name = model.Name ?: ""
        val family = model.Family ?: ""
        // Null and empty count the same here.
        if (name == "" && family == "") {
            txtName.text = getString(R.string.no_name)
        } else {
            // Two spaces separate the parts, and a missing part becomes empty: Name "A" with
            // Family null shows "A  ".
            txtName.text = "$name  $family"
        }
        // A null SendNotification leaves the switch in the state it already had.
        model.SendNotification?.let {
            sbNotification.isChecked = it
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage reads the returned data and reports the outcome through this callback.
        EasyImage.handleActivityResult(
            requestCode, resultCode, data, activity, object : DefaultCallback() {
                override fun onImagePicked(
                    imageFile: File?,
                    source: EasyImage.ImageSource?,
                    type: Int
                ) {
                    // A null file is ignored; if compression throws, the stack trace is printed
                    // and nothing is uploaded.
                    if (imageFile != null) {
                        try {
                            // Compress the picked image before uploading it as the avatar
                            val compressedImage: File = Compressor(activity).compressToFile(imageFile)
                            // Only the path of the compressed copy is handed over; the upload
                            // happens in the view model, which signals success through
                            // avatarUpdated.
                            viewModel.uploadAvatar(compressedImage.absolutePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onImagePickerError(
                    e: java.lang.Exception?,
                    source: EasyImage.ImageSource?,
                    type: Int
                ) {
                    // The same fixed message is shown for any picker error, and the exception
                    // itself is not logged.
                    Toast.makeText(activity, "خطا در فرستادن عکس", Toast.LENGTH_LONG).show()
                }
            })
    }

    private fun openUrl(url: String) {
        val webpage = Uri.parse(url)
        // ACTION_VIEW lets the system pick the app that handles the parsed URI.
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        startActivity(intent)
    }

    private fun dialNumber(phoneNumber: String){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        val dial = "tel:$phoneNumber"
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(dial)))
    }

    private fun handleUploadSuccess() {
        Toast.makeText(activity, getString(R.string.avatar_uploaded), Toast.LENGTH_LONG).show()
        // Refetching the profile sends the new avatar URL through applyProfile.
        viewModel.getUserProfileInfo()
    }
}
