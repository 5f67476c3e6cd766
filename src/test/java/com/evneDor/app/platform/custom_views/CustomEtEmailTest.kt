/*
 * Checks validateEmail in three states: empty text fails with the enter_email error, sara@example
 * fails with email_bad_format, and a well-formed address ending in a space passes.
 */
package com.evneDor.app.platform.custom_views

import android.view.ContextThemeWrapper
import com.evneDor.app.AppTest
import com.evneDor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class CustomEtEmailTest : AppTest() {

    @Test
    fun emailMustBeGivenAndWellFormed() {
        // The expected error texts are read from this same themed context, so they match the
        // strings the view sets.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val email = CustomEtEmail(context)
        assertFalse(email.validateEmail())
        assertEquals(context.getString(R.string.enter_email), email.error)
        email.setText("sara@example")
        assertFalse(email.validateEmail())
        assertEquals(context.getString(R.string.email_bad_format), email.error)
        email.setText("sara@example.com ")   // a space left by autocomplete
        assertTrue(email.validateEmail())
    }
}
