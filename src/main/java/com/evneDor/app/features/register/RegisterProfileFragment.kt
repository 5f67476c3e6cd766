/*
 * Collects profile details after sign-up and sends them to the view model as an UpdateUserModel.
 * The submit button first needs a non-empty gender field, then a non-empty name and email. Last
 * name, representer and the stored birthday are passed without checks. The gender field opens an
 * injected dialog that writes the chosen text back into it. The birthday field opens a Persian
 * date picker that shows the date in the field and stores a formatted timestamp in
 * viewModel.birthDay. When userUpdated turns true, MainActivity takes over.
 */
package com.evneDor.app.features.register

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.features.register.RegisterViewModel
import app.ui.dialog.ConfirmDialog
import app.userprofile.GenderDialog
import com.evneDor.app.R
import com.evneDor.app.features.mainPage.MainActivity
import com.evneDor.app.platform.custom_views.CustomButtonRel
import com.evneDor.app.platform.custom_views.CustomEtEmail
import com.evneDor.app.platform.custom_views.EditTextCustom
import org.koin.android.ext.android.inject
import ir.hamsaa.persiandatepicker.Listener
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.util.PersianCalendar
import java.text.SimpleDateFormat
import java.util.Locale

class RegisterProfileFragment : BaseFragment<RegisterViewModel>() {


    /**
     * These extensions read the fragment's view, so they only work while it exists; both are
     * called from click listeners.
     */
    companion object {
        /**
         * =============================================================================================
         * should return true if a gender is selected
         * =============================================================================================
         **/
        private fun RegisterProfileFragment.checkGenderSelected(): Boolean {
            val gender = requireView().findViewById<EditTextCustom>(R.id.etGender).getInputText()
            // Any non-empty text counts as a selected gender; an empty field means none was
            // picked.
            if (gender != "") {
                return true
            }
            return false
        }

        /**
         * =============================================================================================
         * should show gender picker and set the selected gender
         * =============================================================================================
         **/
        private fun RegisterProfileFragment.showGenderPicker() {
            // Declared before it is assigned so the selection callback can dismiss its own dialog;
            // by the time the user picks, the variable already holds that dialog.
            var createDialog: AlertDialog? = null
            // activity!! throws if the fragment is detached when the gender field is tapped.
            createDialog = dialog.create(activity!!) {
                requireView().findViewById<EditTextCustom>(R.id.etGender).setText(it)
                createDialog?.dismiss()
            }
            createDialog.show()
        }


    }

    /**
     * Both dialogs come from Koin through lazy inject and are resolved on first access.
     */
    private val makeCustomDialog: ConfirmDialog by inject()
    private val dialog: GenderDialog by inject()
    override val leftImageRes: Int
        get() = R.drawable.ic_back
    override val rightImageRes: Int
        get() = R.mipmap.app_logo

    override val layoutRes: Int get() {
        return R.layout.fragment_register_profile
    }

    override fun onLeftClick(view: View) {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    private fun setupBirthdayPicker() {
        requireView().findViewById<EditTextCustom>(R.id.etBirthday).setOnClickListener {
            // A new picker is built on every tap of the birthday field, and years before 1300 are
            // not offered.
            PersianDatePickerDialog(activity)
                .setPositiveButtonString("باشه")
                .setNegativeButton("بیخیال")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true)
                .setPickerBackgroundColor(Color.WHITE)
                .setMinYear(1300)
                .setActionTextColor(Color.GRAY)
                .setListener(object : Listener {
                    override fun onDateSelected(persianCalendar: PersianCalendar) {
                        // The field shows a readable Persian date (day, month name, year), while
                        // the view model gets a separate machine format.
                        requireView().findViewById<EditTextCustom>(R.id.etBirthday).setText(
                            "${persianCalendar.getPersianDay()} ${persianCalendar.getPersianMonthName()}  ${persianCalendar.getPersianYear()}"
                        )
                        // Formatted in Locale.US so the digits stay ASCII whatever the device's
                        // locale. Replacing the space gives the shape yyyy-MM-ddTHH:mm:ss.
                        val dformat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                        val dateTo = dformat.format(persianCalendar.getTime())
                        // For example, a formatted value of 1990-05-10 14:30:00 is stored as
                        // 1990-05-10T14:30:00.
                        viewModel.birthDay = dateTo.replace(" ", "T")
                    }

                    override fun onDismissed() {
                    }
                })
                .show()

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle(getString(R.string.title_profile))
        hideToolbarShadow()
        requireView().findViewById<TextView>(R.id.txtTitle).text = resources.getString(R.string.sign_up_to_app)
        requireView().findViewById<CustomButtonRel>(R.id.relBtnRegisterProfile).updateButton(resources.getString(R.string.record_data))
        requireView().findViewById<CustomButtonRel>(R.id.relBtnRegisterProfile).setOnClickListener {
            if (!checkGenderSelected()) {
                Toast.makeText(
                    activity, getString(R.string.select_gender), Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            // Name and email must both be non-empty before the update is sent; otherwise the name
            // and family toast appears. Every field is read again while the model is built.
            if (requireView().findViewById<EditTextCustom>(R.id.etName).getInputText() != "" && requireView().findViewById<CustomEtEmail>(R.id.etEmail).getEmail() != "") {
                viewModel.updateUser(
                    UpdateUserModel(
                        requireView().findViewById<EditTextCustom>(R.id.etName).getInputText(),
                        requireView().findViewById<CustomEtEmail>(R.id.etEmail).getEmail(),
                        "",
                        null,
                        viewModel.birthDay,
                        requireView().findViewById<EditTextCustom>(R.id.etLastName).getInputText(),
                        requireView().findViewById<EditTextCustom>(R.id.etGender).getInputText(),
                        requireView().findViewById<EditTextCustom>(R.id.etRepresenter).getInputText()

                    )
                )
            } else {
                Toast.makeText(
                    activity, getString(R.string.enter_name_family), Toast.LENGTH_LONG
                ).show()
            }

        }
        // The owner here is the fragment itself, so this observer stays active until the fragment
        // is destroyed rather than ending with its view.
        viewModel.userUpdated.observe(this, Observer<Boolean> {
            // MainActivity is started, and this screen finished, only when the value is true.
            if (it) {
                startActivity(Intent(activity, MainActivity::class.java))
                // Finishing the host activity means back cannot return to this screen; nothing
                // happens if the fragment is already detached.
                activity?.finish()
            }
        })
        requireView().findViewById<EditTextCustom>(R.id.etGender).setOnClickListener {
            showGenderPicker()
        }
        // Attaches the birthday click listener once each time the view is created.
        setupBirthdayPicker()
    }

}
