/*
 * Test helpers that drive LoginActivity under Robolectric. `launch` builds and sets up the
 * activity, and the small extensions type into fields, click views, read the current navigation
 * destination and read field errors. The larger helpers build on each other: `fillRegister` moves
 * from login to the filled register form, `registerUpToVerify` submits it, `registerUpToProfile`
 * enters the SMS code the stub server recorded, and `sendProfile` fills and submits the profile
 * form. Each step waits for its destination before the next one runs, so a caller must start on
 * the login screen.
 */
package com.evneDor.app.features.login

import android.app.Activity
import android.content.SharedPreferences
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import androidx.navigation.Navigation
import com.evneDor.app.R
import com.evneDor.app.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubApiServer

/** Drives LoginActivity's screens as a user does; the main looper runs while the server answers. */
object SignInScreens {
    /**
     * This is a getter, so every access reads the default shared preferences of the current
     * Robolectric application.
     */
    val prefs: SharedPreferences get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    fun launch(): Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    fun Activity.screen() = Navigation.findNavController(this, R.id.navHostFragment).currentDestination?.id

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Idling the main looper after the click runs the work the click posted, such as navigation,
     * before the caller checks anything.
     */
    fun Activity.click(id: Int) { findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Returns null when no error is set on the field.
     */
    fun Activity.error(id: Int) = findViewById<EditText>(id).error?.toString()

    /** The next activity the app started, by class name, or null. */
    fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    /** From the login screen to the register form, filled in; [terms] ticks the checkbox. */
    fun Activity.fillRegister(phone: String, terms: Boolean) {
        click(R.id.txtNotRegistered)
        // The register fields exist only once this destination is shown; typing earlier would find
        // no view.
        waitFor { screen() == R.id.register_screen }
        type(R.id.etPhoneNumber, phone)
        type(R.id.etPassword, "secret1")
        // Passing false leaves the terms box unticked, so a test can submit the form without
        // accepting the terms.
        findViewById<CheckBox>(R.id.cbRegisterTermAndConditions).isChecked = terms
    }

    fun Activity.registerUpToVerify(phone: String) {
        fillRegister(phone, true)
        click(R.id.relBtnRegister)
        waitFor { screen() == R.id.register_verify_screen }
    }

    /** Registration and its SMS code (read from the stub) up to the profile screen. */
    fun Activity.registerUpToProfile(server: StubApiServer, phone: String) {
        registerUpToVerify(phone)
        // `lastCode` yields null when the stub has sent no code to this phone, and `!!` then fails
        // the test at this point.
        type(R.id.etVerifyCode, server.lastCode(phone)!!)
        click(R.id.relBtnVerify)
        waitFor { screen() == R.id.register_profile_screen }
    }

    /** Fills the profile screen (gender picked in its dialog) and sends it. */
    fun Activity.sendProfile(name: String) {
        type(R.id.etName, name)
        type(R.id.etLastName, "Karimi")
        type(R.id.etEmail, "sara@example.com")
        click(R.id.etGender)
        ShadowDialog.getLatestDialog().findViewById<RadioButton>(1).performClick()   // GenderDialog gives "male" id 1
        type(R.id.etRepresenter, "R-7")
        click(R.id.relBtnRegisterProfile)
    }
}
