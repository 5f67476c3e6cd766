/*
 * Linkify transform filter that ignores the matched text and returns one fixed privacy-page URL.
 */
package com.evneDor.app.features.register

import android.text.util.Linkify
import java.util.regex.Matcher

object PrivacyLinkFilter : Linkify.TransformFilter {
    override fun transformUrl(match: Matcher?, url: String?): String {
        return "https://app.example/%d8%ad%d9%81%d8%b8-%d8%ad%d8%b1%db%8c%d9%85-%d8%ae%d8%b5%d9%88%d8%b5%db%8c/"
    }


}
