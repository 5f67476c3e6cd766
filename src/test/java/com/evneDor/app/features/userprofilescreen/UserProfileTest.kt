/*
 * Tests the profile tab and the screens it opens. Covers the profile fields, the notification
 * switch, link rows, avatar upload, profile editing, password change and logout. Each test may
 * first set server state through `api`, then opens the tab through SignedInTest and polls with
 * `waitFor` or `waitUntil`. Results are checked both on screen and through `serverProfile`.
 */
package com.evneDor.app.features.userprofilescreen

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.preference.PreferenceManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import app.userprofile.Gender
import com.evneDor.app.R
import com.evneDor.app.features.login.LoginActivity
import com.evneDor.app.platform.custom_views.CustomEtPassword
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * NATIVE graphics lets `Bitmap.compress` and the decoded avatar hold real pixels, which the avatar
 * check reads.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserProfileTest : SignedInTest() {

    @Test
    fun profileShowsTheUserSendsTheNotificationSwitchOpensRowsAndUploadsTheAvatar() {
        // Server state is set before the tab opens, so its first load already shows the email and
        // the notification flag turned off.
        api("/api/v1/Users/UpdateUserInfo", """{"Email":"ali@example.com"}""")
        api("/api/v1/Users/UpdateStatusSendNotification?status=false", "")
        val profile = openProfileTab()
        // The name line joins first and last name with two spaces.
        waitUntil { profile.text(R.id.txtName) == "Ali  Rezaei" }
        // Contact lines are the label, then " : " and a line break, then a space and the value.
        assertEquals("${str(R.string.phoneNumber)} : \n $phone", profile.text(R.id.txPhoneNumber))
        assertEquals("${str(R.string.email)} : \n ali@example.com", profile.text(R.id.txEmail))

        val switch = profile.requireView().findViewById<CompoundButton>(R.id.sbNotification)
        assertTrue(!switch.isChecked)
        // Tapping the unchecked switch sends true, which is polled for on the server.
        switch.performClick()
        waitUntil { serverProfile().get("SendNotification").asBoolean }

        profile.click(R.id.linGuide)
        // Each row starts an activity; `nextStartedActivity` takes it off the queue, so each check
        // sees only its own intent.
        assertEquals("https://app.example/help-user/", shadowOf(main.get()).nextStartedActivity.dataString)
        profile.click(R.id.linRules)
        assertEquals("https://app.example/rule-user/", shadowOf(main.get()).nextStartedActivity.dataString)
        profile.click(R.id.linCallToSupport)
        shadowOf(main.get()).nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:02100000000", it.dataString)
        }

        profile.click(R.id.imgAvatar)
        val pick = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = Uri.parse("content://gallery/photo.jpg")
        // A 300×300 red JPEG is served at a content URI through the shadow resolver, so the app
        // reads it as the picked photo.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        shadowOf(main.get().contentResolver).registerInputStream(photo, ByteArrayInputStream(jpeg))
        // Delivers the gallery result to the pending ACTION_PICK request with the registered URI.
        shadowOf(main.get()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        waitUntil { ShadowToast.getTextOfLatestToast() == str(R.string.avatar_uploaded) }
        // The server stores the upload under a path that starts with "files/avatar-".
        assertTrue(serverProfile().get("Avatar").asString.startsWith("files/avatar-"))
        // The check allows red above 200 and green below 50, so JPEG loss does not fail it.
        val avatar = profile.requireView().findViewById<ImageView>(R.id.imgAvatar)
        // The uploaded red picture is shown, not the placeholder.
        waitUntil { (avatar.drawable as? BitmapDrawable)?.bitmap?.run { getPixel(width / 2, height / 2) }?.let { Color.red(it) > 200 && Color.green(it) < 50 } == true }
    }

    @Test
    fun profileWithoutANameStillShowsItsNotificationSetting() {
        // Clearing both name parts makes the name line show the no_name string.
        api("/api/v1/Users/UpdateUserInfo", """{"Name":"","Family":""}""")
        val profile = openProfileTab()
        waitUntil { profile.text(R.id.txtName) == str(R.string.no_name) }
        // The notification flag was not changed here, so the switch shows it checked.
        assertTrue(profile.requireView().findViewById<CompoundButton>(R.id.sbNotification).isChecked)
    }

    @Test
    @Config(qualifiers = "fa")   // a Persian device: its default digits are not ASCII
    fun editedProfileIsSentAndShown() {
        val profile = openProfileTab()
        waitUntil { profile.text(R.id.txtName) == "Ali  Rezaei" }
        profile.click(R.id.relEditProfile)
        // The edit screen is prefilled from the profile; the test waits for the name field before
        // typing over it.
        val edit = waitFor { current() as? EditUserProfileFragment }
        waitUntil { edit.text(R.id.etName) == "Ali" }
        edit.type(R.id.etName, "Sara")
        edit.type(R.id.etFamily, "Ahmadi")
        // An email without a domain suffix is refused with a toast, and nothing is saved.
        edit.type(R.id.etEmail, "sara@example")
        edit.click(R.id.relConfirm)
        waitUntil { ShadowToast.getTextOfLatestToast() == "ایمیل نامعتبر است" }
        edit.type(R.id.etEmail, "sara@example.com")
        edit.click(R.id.etGender)
        // The radio button's view id is the value of Gender.WOMAN, so it is found by that value.
        ShadowDialog.getLatestDialog().findViewById<RadioButton>(Gender.WOMAN.value).performClick()
        waitUntil { edit.text(R.id.etGender) == str(R.string.radio_female) }
        edit.click(R.id.btnBirthDay)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { edit.text(R.id.etBirthday).isNotEmpty() }
        edit.click(R.id.relConfirm)

        val shown = waitFor { current() as? UserProfileFragment }
        // A successful save returns to the profile screen, which shows the new names and email.
        waitUntil { shown.text(R.id.txtName) == "Sara  Ahmadi" }
        assertEquals("${str(R.string.email)} : \n sara@example.com", shown.text(R.id.txEmail))
        val saved = serverProfile()
        // The server saved the gender value and a birthday at midnight.
        assertEquals(Gender.WOMAN.value, saved.get("Gender").asInt)
        assertTrue(saved.get("BirthDay").asString.endsWith("T00:00:00"))
    }

    @Test
    fun passwordIsChangedOnlyWithTheRightOldOne() {
        val screen = openChangePassword()
        screen.type(R.id.etOldPassword, "wrong1")
        screen.type(R.id.etNewPassword, "newpass9")
        screen.type(R.id.etRepeatNewPassword, "newpass9")
        screen.click(R.id.relBtnChangePassword)
        waitUntil { ShadowToast.getTextOfLatestToast() == "رمز عبور فعلی اشتباه است" }
        // A wrong old password leaves the same fragment instance on screen, not a rebuilt one.
        assertSame(screen, current())

        screen.type(R.id.etOldPassword, password)
        // Only the old-password field is corrected; the new password fields keep their earlier
        // text.
        screen.click(R.id.relBtnChangePassword)
        waitFor { current() as? UserProfileFragment }
    }

    @Test
    fun newPasswordMustBeLongEnoughAndRepeated() {
        val screen = openChangePassword()
        val newPassword = screen.requireView().findViewById<CustomEtPassword>(R.id.etNewPassword)
        val repeat = screen.requireView().findViewById<CustomEtPassword>(R.id.etRepeatNewPassword)
        screen.type(R.id.etOldPassword, password)
        newPassword.setText("abc")
        repeat.setText("abc")
        screen.click(R.id.relBtnChangePassword)
        // "abc" is too short, so the error is set on the new password field.
        assertEquals(str(R.string.pass_lenght_error), newPassword.error)

        newPassword.setText("abcd1")
        repeat.setText("abcd2")
        screen.click(R.id.relBtnChangePassword)
        // With a long enough password that does not match, the error moves to the repeat field.
        assertEquals(str(R.string.paswords_not_same), repeat.error)
        waitFor { current() as? ChangePasswordFragment }
        // The original password still logs in, so neither attempt changed it.
        assertEquals(200, login(password))
    }

    @Test
    fun logoutClearsTheTokensAndOpensLogin() {
        val profile = openProfileTab()
        profile.click(R.id.linExit)
        // Exit starts LoginActivity and finishes MainActivity.
        val next = waitFor { shadowOf(main.get()).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertTrue(main.get().isFinishing)
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // The tokens are removed, not set to empty, since a null default comes back.
        assertNull(prefs.getString("ACCESS_TOKEN_KEY", null))
        assertNull(prefs.getString("REFRESH_TOKEN_KEY", null))
    }

    /**
     * Opens the change-password screen from the profile tab and waits until it is shown.
     */
    private fun openChangePassword(): ChangePasswordFragment {
        openProfileTab().click(R.id.linChangePass)
        return waitFor { current() as? ChangePasswordFragment }
    }
}
