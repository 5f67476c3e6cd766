/*
 * Runs the startup screen from SplashViewModel: onCreate goes fullscreen, calls init, then
 * observes the view model's LiveData flags and events, reacting by opening the login or main
 * screen, closing, or showing the forced update, optional update or update log dialog. Each
 * dialog's callback hands the choice back to the view model through publishDownloadUrl,
 * dismissUpdateDialog, start or sendTokenAndNavigate, which can emit further flags or the download
 * URL that openUrl hands to another app.
 */
package com.evneDor.app.features.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.base.BaseViewModelActivity
import app.ordering.DialogFactory
import app.splash.data.SplashViewModel
import com.evneDor.app.R
import com.evneDor.app.features.login.LoginActivity
import com.evneDor.app.features.mainPage.MainActivity
import org.koin.android.ext.android.inject

class SplashActivity : BaseViewModelActivity<SplashViewModel>(SplashViewModel::class) {

    override val layoutId: Int = R.layout.activity_splash

    private val dialog: DialogFactory by inject()

    private fun showConfirmDialog() {
        // Declared before the call so the button callback can capture it and dismiss the very
        // dialog it belongs to after forwarding the choice.
        var alertDialog: AlertDialog? = null

        alertDialog = dialog.showForceUpdate(this) { isPositiveButton ->
            if (isPositiveButton)
                viewModel.publishDownloadUrl()
            else viewModel.dismissUpdateDialog()

            alertDialog?.dismiss()
        }
        alertDialog.show()
    }

    private fun showUpdateDialog() {
        var alertDialog: AlertDialog? = null

        alertDialog = dialog.showOptionalUpdate(this) { isPositiveButton ->
            if (isPositiveButton)
                viewModel.publishDownloadUrl()
            else viewModel.start()

            alertDialog?.dismiss()
        }

        alertDialog.show()
    }

    private fun openLoginScreen() {
        // Inside apply, this is the Intent, so startActivity(this) launches it and finish then
        // closes the splash screen.
        Intent(this, LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(this)
            finish()
        }
    }

    private fun openMainScreen() {
        Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(this)
            finish()
        }
    }

    private fun enterFullscreen() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterFullscreen()
        // init and the observers below are set up once per creation, so a return to the screen
        // opens no dialog or screen again.
        viewModel.init()

        viewModel.getLoginRequired().observe(this) {
            // Only a true value navigates; false emissions are ignored, as in the other flag
            // observers.
            if (it)
                openLoginScreen()
        }

        viewModel.getHomeRequired().observe(this) {
            if (it)
                openMainScreen()
        }

        viewModel.getDismissRequested().observe(this) {
            if (it)
                // A true dismiss flag goes through onBackPressed, so the screen closes the same
                // way Back would close it.
                this.onBackPressed()
        }

        viewModel.getForceUpdateRequired().observe(this) {
            if (it)
                showConfirmDialog()
        }

        viewModel.getSoftUpdateRequired().observe(this) {
            if (it)
                showUpdateDialog()
        }
        viewModel.getUpdateLog().observe(this) {
            showMessage(it)
        }
        viewModel.getDownloadUrlEvent().observe(this) {
            openUrl(it)
        }
    }

    private fun openUrl(url: String) {
        try {
            // Any exception, such as no installed app able to open the URL, is printed and
            // otherwise ignored, leaving the splash screen as it is.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showMessage(message: String) {
        var alertDialog: AlertDialog? = null

        alertDialog = dialog.showUpdateLog(this,message) {
                // Whatever the log dialog reports, the flow continues with sendTokenAndNavigate
                // before the dialog is dismissed.
                viewModel.sendTokenAndNavigate()
            alertDialog?.dismiss()
        }

        alertDialog.show()
    }
}
