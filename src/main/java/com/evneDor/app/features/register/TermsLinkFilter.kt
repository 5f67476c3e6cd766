/*
 * Linkify transform filter that replaces any matched text with the fixed rules-page URL.
 */
package com.evneDor.app.features.register

import android.text.util.Linkify
import java.util.regex.Matcher

object TermsLinkFilter : Linkify.TransformFilter {
    override fun transformUrl(match: Matcher?, url: String?): String {
        return "https://app.example/rules/"
    }


}
