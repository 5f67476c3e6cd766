/*
 * Helpers that drive the orders screens the way a user would, backed by StubApiServer. `api` calls
 * the server over HTTP as the PHONE user, and `placeOrder` uses it to create wallet-paid orders.
 * `launchMain`, `ordersTab` and `openDetail` start MainActivity and poll until the screen has
 * loaded. The FragmentActivity extensions go from the activity's primary navigation fragment down
 * to the fragment being shown, so `nav`, `screen`, `list` and `row` all depend on `current`
 * resolving. `ordersTab` waits for an exact row count, so callers place their orders before
 * opening it.
 */
package com.evneDor.app.features.ordersScreen

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.evneDor.app.R
import com.evneDor.app.waitFor
import com.evneDor.app.features.mainPage.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer
import java.net.HttpURLConnection
import java.net.URL

/** Drives the orders screens as a user does, against the stand-in server. */
object OrderScreens {
    /**
     * The one user every helper calls and pays as; the tests sign in with the same number, so
     * orders placed here show in the app's list.
     */
    const val PHONE = "09120000000"

    /** The server's API as the signed-in user calls it: the "Data" of the answer, or the error body. */
    fun api(server: StubApiServer, method: String, path: String, body: String? = null): JsonObject {
        // The path is appended straight onto baseUrl, so it must begin with "/".
        val c = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        // Each call issues a fresh token pair and sends its first element, the access token, so
        // calls never depend on an earlier login.
        c.setRequestProperty("Authorization", "Bearer " + server.issueTokens(PHONE).first)
        if (body != null) {
            // Output is enabled only when there is a body, so calls such as the CancelOrder GET go
            // out without one.
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // HttpURLConnection throws on `inputStream` for 4xx and 5xx answers, so those are read
        // from `errorStream`. Either body must parse as a JSON object, and the whole object is
        // returned.
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return JsonParser.parseString(stream.bufferedReader().readText()).asJsonObject
    }

    /** An order of [skuId] paid from the wallet (the wallet is topped up for it); returns its id. */
    fun placeOrder(server: StubApiServer, skuId: Long): String {
        // Raises the balance by 1,000,000 above its current value, so each of several orders in
        // one test has new funds for its UseCredit payment.
        server.setWallet(PHONE, server.balance(PHONE) + 1_000_000)
        // The SKU key is placed in the JSON as a bare number, and the new id is read as a string
        // from Data.OrderId of the answer.
        return api(server, "POST", "/api/v1/Order/RegisterOrderProductSku",
            """{"UseCredit":true,"BankGateway":5,"ProductSkuPriceKey":$skuId,"Agent":"test"}""")
            .getAsJsonObject("Data").get("OrderId").asString
    }

    fun launchMain(page: String? = null): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // The DEEP_LINK_PAGE extra picks the page MainActivity opens on, for example "ORDER" from
        // `ordersTab`; with null the extra is left out.
        page?.let { intent.putExtra("DEEP_LINK_PAGE", it) }
        // `setup()` takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** The orders tab of the main page, once its list has loaded [rows] rows. */
    fun ordersTab(rows: Int): MainActivity {
        val activity = launchMain("ORDER")
        // An empty list also shows one row (the empty view), so wait for order rows.
        waitFor { activity.list()?.childCount == rows && activity.row(0).findViewById<View>(R.id.tvConsultationStatus) != null }
        return activity
    }

    /** The shown fragment of the selected tab (or of the activity's own nav host). */
    fun FragmentActivity.current(): Fragment =
        (supportFragmentManager.primaryNavigationFragment ?: supportFragmentManager.findFragmentById(R.id.navHostFragment)!!)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Finds the NavController that owns the fragment returned by `current`, so it throws the same
     * way `current` does before the nav host is ready.
     */
    fun FragmentActivity.nav(): NavController = NavHostFragment.findNavController(current())

    /**
     * Null while the controller has no destination yet; tests compare this with destination ids
     * such as R.id.ordersScreen.
     */
    fun FragmentActivity.screen() = nav().currentDestination?.id

    /**
     * `current` uses `!!` and throws before the navigation fragments exist, so `runCatching` turns
     * that into null and lets polls keep retrying.
     */
    fun FragmentActivity.list(): RecyclerView? = runCatching { current().view?.findViewById<RecyclerView>(R.id.rcOrders) }.getOrNull()

    /**
     * The index is a child position among the laid-out views, not an adapter position; it throws
     * if the list has not loaded.
     */
    fun FragmentActivity.row(i: Int): View = list()!!.getChildAt(i)

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Idling the main looper runs the work the click posted before the caller checks the result.
     */
    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the order detail by tapping its row of the orders tab. */
    fun openDetail(rows: Int, index: Int, detail: Int): MainActivity {
        // `detail` is the destination id the tapped row should lead to; `rows` is passed through
        // to `ordersTab`.
        val activity = ordersTab(rows)
        activity.row(index).performClick()
        // A non-empty txtName shows the detail has bound its data, not only that navigation
        // happened.
        waitFor { activity.screen() == detail && activity.findViewById<View>(R.id.txtName)?.let { (it as TextView).text.isNotEmpty() } == true }
        return activity
    }
}
