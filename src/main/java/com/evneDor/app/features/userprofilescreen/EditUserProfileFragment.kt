/*
 * Profile editing screen that fills its fields from the view model's userProfile and lets the user
 * pick a gender from an injected dialog and a birthday from a Persian date picker. Gender makes a
 * round trip through the view model: the dialog calls setGender, and the gender observer writes
 * the label. The picked birthday goes to viewModel.birthDay as a Gregorian timestamp string, while
 * the field shows the Persian form. submitProfile sends that string back. When profileEdited emits
 * true, a toast is shown and the screen goes back.
 */
package com.evneDor.app.features.userprofilescreen

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.base.BaseFragment
import app.features.register.GenderDialog
import app.userprofile.Gender
import app.userprofile.UserProfileViewModel
import app.ui.dialog.DateConverter
import com.evneDor.app.R
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.CustomEtEmail
import com.evneDor.app.platform.custom_views.EditTextCustom
import ir.hamsaa.persiandatepicker.Listener
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.util.PersianCalendar
import org.koin.android.ext.android.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EditUserProfileFragment : BaseFragment<UserProfileViewModel>() {
    private val relConfirm get() = requireView().findViewById<CustomButtonRel>(R.id.relConfirm)
    private val etName get() = requireView().findViewById<EditTextCustom>(R.id.etName)
    private val etFamily get() = requireView().findViewById<EditTextCustom>(R.id.etFamily)
    private val etEmail get() = requireView().findViewById<CustomEtEmail>(R.id.etEmail)
    private val etGender get() = requireView().findViewById<EditTextCustom>(R.id.etGender)
    private val etBirthday get() = requireView().findViewById<EditTextCustom>(R.id.etBirthday)
    private val btnBirthDay get() = requireView().findViewById<View>(R.id.btnBirthDay)

    /**
     * Koin's inject() resolves lazily, so the dialog factory is first obtained when
     * openGenderDialog runs.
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

    /**
     * Passes when either the name or the email is non-empty. Family, gender or birthday alone
     * never allow a submit.
     */
    private fun checkHasProfileFields(): Boolean {
        return etName.getInputText() != "" || etEmail.getEmail() != ""
    }

    /**
     * The name is trimmed from the raw text, while email and family come from their field helpers.
     * birthDay is whatever viewModel.birthDay holds at click time, so it reflects the last picked
     * date.
     */
    private fun submitProfile() {
        viewModel.editUserProfile(
            UserProfileModel(
                etName.text?.trim().toString(),
                etEmail.getEmail(),
                null,
                null,
                viewModel.birthDay,
                etFamily.getInputText(),
                null
            )
        )
    }

    private fun setupBirthDayPicker() {
        btnBirthDay.setOnClickListener {

      PersianDatePickerDialog(activity).setPositiveButtonString(   "باشه")

                .setNegativeButton("بیخیال")
                 .setTodayButton("امروز")
                 .setTodayButtonVisible(true)
                 .setPickerBackgroundColor(Color.WHITE)
                .setMinYear(1300)
                 .setActionTextColor(Color.GRAY)
                .setListener(object  : Listener {
                    override fun onDismissed() {

                    }

                    override fun onDateSelected(persianCalendar: PersianCalendar) {
                        // The field gets day, month name and year, with one space after the day
                        // and two before the year.
                        etBirthday.setText(persianCalendar.getPersianDay().toString() + " " + persianCalendar.getPersianMonthName() + "  " + persianCalendar.getPersianYear())

                        // persianCalendar.time is formatted as a Gregorian date with Locale.US.
                        // Replacing the space with T turns, for example, 1990-05-21 14:30:00 into
                        // 1990-05-21T14:30:00.
                        var myFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
   var date =         myFormat.format(persianCalendar.time)
                        viewModel.birthDay = date.replace(" ","T")


                    }

                }).show()

        }
    }

    private fun openGenderDialog() {
        // The variable is declared before create so that the selection callback can capture it and
        // dismiss the dialog after passing the choice to setGender.
        var dialog : androidx.appcompat.app.AlertDialog? = null


        // activity!! throws if the fragment is not attached when the gender field is tapped.
        dialog = this.dialog.create(activity!!) {
            viewModel.setGender(it)
            dialog?.dismiss()
        }
        dialog?.show()
    }


    /**
     * Undoes the stored format. The T is turned back into a space and the text is parsed, so
     * 1990-05-21T10:00:00 is read as 1990-05-21 10:00:00. Its seconds since the epoch then go to
     * DateConverter for display. Text that does not fit the pattern makes parse throw.
     */
    private fun showBirthDay(fromServer: String) {

        val pattern = "yyyy-MM-dd hh:mm:ss"
        val simpleDateFormat = SimpleDateFormat(pattern)
        val date: Date = simpleDateFormat.parse(fromServer.replace("T"," "))
         println("Today is ${date.time / 1000}")
        etBirthday.setText(DateConverter().getIranianWithUnix( (date.time / 1000).toString() ))

    }

    /**
     * A value that matches neither Gender.WOMAN nor Gender.MAN leaves the field text unchanged.
     */
    private fun showGender(gender: Int) {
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


        // Gender and birthday are applied only when present, so null values keep whatever those
        // fields already show.
        userProfile.Gender?.let {
            showGender(it)
        }
        if (userProfile.BirthDay != null) {
            showBirthDay(userProfile.BirthDay!!)
        }
    }

    override fun onRightClick() {
        // nothing to do
    }


    /**
     * The left icon is the back arrow, so a tap acts like a back press.
     */
    override fun onLeftClick(view: View) {
        activity?.onBackPressed()
    }





    override fun onDestroyView() {
        super.onDestroyView()

    }
}
