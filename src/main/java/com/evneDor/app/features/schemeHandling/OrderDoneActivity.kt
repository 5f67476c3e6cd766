/*
 * Shows a long toast, then opens MainActivity with the DEEP_LINK_PAGE extra set to ORDER and
 * finishes itself, so it never stays visible; its layout is borrowed from the splash screen.
 */
package com.evneDor.app.features.schemeHandling

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.base.BaseActivity
import com.evneDor.app.R
import com.evneDor.app.features.mainPage.MainActivity

class OrderDoneActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toast.makeText(this, "خرید انجام شد", Toast.LENGTH_LONG).show()
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("DEEP_LINK_PAGE", "ORDER")
        }
        startActivity(intent)
        // Finishing right after startActivity drops this screen from the back stack, so Back from
        // MainActivity does not return here.
        finish()
    }
}
