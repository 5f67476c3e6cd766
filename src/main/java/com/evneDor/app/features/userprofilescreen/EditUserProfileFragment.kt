package com.evneDor.app.features.userprofilescreen

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.base.BaseFragment
import app.features.register.GenderDialog
import app.userprofile.Gender
import app.userprofile.UserProfileViewModel
import app.ui.dialog.DateConverter
import com.evneDor.app.R
import kotlinx.android.synthetic.main.fragment_edit_user_profile.*
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Date

class EditUserProfileFragment : BaseFragment<UserProfileViewModel>() {

    /**
     * Koin injects the dialog factory lazily, on first use.
     */
    private val dialog: GenderDialog by inject()
    override val layoutRes: Int  get() = R.layout.fragment_edit_user_profile
    override val leftImageRes: Int  get() = backIconResId
    override val rightImageRes: Int get() = logoResId

    private val backIconResId = R.drawable.ic_back
    private val logoResId = R.mipmap.app_logo



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        relConfirm.updateButton(getString(R.string.confirm))
        showTitle(getString(R.string.edit_profile))

        viewModel.userProfile.observe(this) { userProfile ->
            populateProfile(userProfile)
        }

        viewModel.gender.observe(this) { gender ->
            showGender(gender)
        }


        relConfirm.setOnClickListener {
            if (!checkHasProfileFields()) return@setOnClickListener
            submitProfile()
        }
        // A false emission is ignored. On true, a toast is shown and the screen goes back.
        viewModel.profileEdited.observe(this) { isEdited: Boolean ->
            if (isEdited) {
                Toast.makeText(activity, getString(R.string.edit_successfully_applied), Toast.LENGTH_LONG).show()
                activity?.onBackPressed()
            }
        }

        etGender.setOnClickListener {
            openGenderDialog()
        }

        setupBirthDayPicker()

    }

    private fun checkHasProfileFields(): Boolean {
        // Submitting needs a name or an email. A family name alone does not qualify.
        return etName.inputText != "" || etEmail.email != ""
    }

    private fun submitProfile() {
        // The name is checked untrimmed but sent trimmed. Birthday comes from the view model, as
        // last set by the picker.
        viewModel.editUserProfile(
            UserProfileModel(
                etName.text?.trim().toString(),
                etEmail.email,
                null,
                null,
                viewModel.birthDay,
                etFamily.inputText,
                null
            )
        )
    }

    private fun setupBirthDayPicker() {
        btnBirthDay.setOnClickListener {

      g.a.a.b(activity).b(   "باشه")

                .a("بیخیال")
                 .c("امروز")
                 .b(true)
                 .d(0xFFFFFFFF.toInt().toInt())
                .e(1300)
                 .a(0xFF888888.toInt().toInt())
                .a(object  : g.a.a.a {
                    override fun a() {

                    }

                    override fun a(persianCalendar: g.a.a.f.a) {
                        etBirthday.setText(persianCalendar.d().toString() + " " + persianCalendar.h() + "  " + persianCalendar.l())

                        // The stored form swaps the space for T. For example, 2020-03-15 00:00:00
                        // becomes 2020-03-15T00:00:00.
                        var myFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   var date =         myFormat.format(persianCalendar.time)
                        viewModel.setBirthDay( date.toString().replace(" ","T"))


                    }

                }).a()

        }
    }

    private fun openGenderDialog() {
        // Declared before create so the callback can dismiss the same dialog it belongs to.
        var dialog : b.b.k.d? = null


        // Throws if the fragment is not attached to an activity.
        dialog = this.dialog.create(activity!!) {
            viewModel.setGender(it)
            dialog?.dismiss()
        }
        dialog?.show()
    }


    private fun showBirthDay(fromServer: String) {

        val pattern = "yyyy-MM-dd hh:mm:ss"
        val simpleDateFormat = SimpleDateFormat(pattern)
        // This reverses the stored form: 2020-03-15T10:30:00 parses as 2020-03-15 10:30:00. Input
        // not matching the pattern throws ParseException.
        val date: Date = simpleDateFormat.parse(fromServer.replace("T"," "))
         println("Today is ${date.time / 1000}")
        // Milliseconds are divided by 1000, so the converter receives epoch seconds as a string.
        etBirthday.setText(DateConverter().convert( (date.time / 1000).toString() ).toString())

    }

    private fun showGender(gender: Int) {
        // Any other value leaves the gender field unchanged.
        if (gender == Gender.WOMAN.value) {
            etGender.setText(getString(R.string.radio_female))
        } else if (gender == Gender.MAN.value) {
            etGender.setText(getString(R.string.radio_male))
        }
    }

    private fun populateProfile(userProfile: UserProfileResponseModel) {
        etEmail.setText(userProfile.Email)
        etName.setText(userProfile.Name)
        etFamily.setText(userProfile.Family)


        app.userprofile.Gender?.let {
            showGender(it.toInt())
        }
        // The birthday is shown only when the profile carries one.
        if (userProfile.BirthDay != null) {
            showBirthDay(userProfile.BirthDay)
        }
    }

    override fun onRightClick() {
        // nothing to do
    }


    override fun onLeftClick(view: View) {
        activity?.onBackPressed()
    }





    override fun onDestroyView() {
        super.onDestroyView()

    }
}
