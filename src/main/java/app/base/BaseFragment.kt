/*
 * Base for fragments whose view model is shared with the host activity, with a common frame that
 * holds a toolbar and the subclass's own layout. onCreateView inflates the frame, and
 * onViewCreated adds layoutRes into layout_main, fills the toolbar and wires its left and right
 * click areas. The view model class comes from the subclass's first generic argument and is
 * created on first use. onViewStateRestored then observes the view model's failure and loading
 * events for the current view, turning each failure into a toast, error panel text or a move to
 * login, and showing or hiding the progress bar.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.core.base.BaseViewModel
import app.navigation.Navigator
import com.evneDor.app.R
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.login.LoginActivity
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

abstract class BaseFragment<M : BaseViewModel>  : Fragment() {


        abstract val layoutRes: Int

        abstract val leftImageRes: Int

        abstract val rightImageRes: Int



        /**
         * Read by initToolbar during onViewCreated, so a subclass must set it before then; later
         * changes need showTitle.
         */
        open var title = ""
        open fun onLeftClick(view: View) {
        }

        open fun onRightClick() {}

        /**
         * Sets both toolbar images again as well as the text, and needs a created view because
         * requireView throws otherwise.
         */
        fun showTitle(s: String) {
            requireView().findViewById<AppCompatImageView>(R.id.left_img).setImageResource(leftImageRes)
            requireView().findViewById<AppCompatImageView>(R.id.right_img).setImageResource(rightImageRes)
            requireView().findViewById<TextView>(R.id.center_txt).text = s
        }

        fun hideInclude() {
            requireView().findViewById<View>(R.id.include).visibility = View.GONE
        }

        fun hideToolbarShadow() {
            requireView().findViewById<View>(R.id.toolbarShadow).visibility = View.GONE
        }

        /**
         * Created on first access, so the view model is not resolved until a subclass or
         * onViewStateRestored touches it.
         */
        val viewModel: M by lazy {
            getSharedViewModel(resolveViewModelClass())
        }

        private fun navigateToLogin() {
            // Unlike the Forbidden branch, this leaves the current activity running after login is
            // started.
            val intent = Intent(activity, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        // The view model type is the first generic argument of the concrete subclass
        private fun resolveViewModelClass(): KClass<M> {
            // Reads the direct superclass only, so a subclass whose parent is not parameterized
            // makes this cast throw ClassCastException.
            val tClass =
                (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<M>
            return tClass.kotlin
        }

        private fun initToolbar() {
            requireView().findViewById<AppCompatImageView>(R.id.left_img).setImageResource(leftImageRes)
            requireView().findViewById<AppCompatImageView>(R.id.right_img).setImageResource(rightImageRes)
            requireView().findViewById<TextView>(R.id.center_txt).text = title
        }



        // Runs once for each view, after the subclass's onViewCreated, and the observers go with
        // that view, so a stop and start or a return from the back stack adds none.
        override fun onViewStateRestored(savedInstanceState: Bundle?) {
            super.onViewStateRestored(savedInstanceState)
            with(viewModel) {

                failureEvent.observe(viewLifecycleOwner, Observer { failure ->
                    // Each failure starts with no message; an empty string means the error panel
                    // stays as it is.
                    var error_connection: String? = ""
                    when (failure) {
                        is Failure.ServerMessageError -> {

                            error_connection = failure.message

                        }
                        is Failure.UnknownError -> {
                            error_connection =
                                getString(R.string.error_connection_server)
                        }

                        is Failure.NoNetworkConnection -> {
                            error_connection =
                                getString(R.string.error_no_connection)

                        }
                        is Failure.Forbidden -> {
                            error_connection =  getString(R.string.user_not_found)
                            // Login is opened through the Navigator and the host activity
                            // finished, yet the message still reaches the toast and panel below.
                            activityNavigation.openLogin()
                            activity?.finish()

                        }

                        is Failure.Conflict -> {
                            error_connection = getString(R.string.str_duplicate_register)

                        }
                        is Failure.PaymentRequired -> {
                            error_connection = getString(R.string.str_not_authorize)

                        }

                        is Failure.NotFound -> {
                            error_connection = getString(R.string.str_servise_not_found)

                        }

                        is Failure.Unauthorized -> {
                            // The one matched case that sets no message, so error_connection stays
                            // empty and the panel is left as it is.
                            navigateToLogin()
                        }
                        else -> {}
                    }
                    Toast.makeText(activity, error_connection, Toast.LENGTH_LONG).show()

                    if (error_connection != "") {
                        requireView().findViewById<View>(R.id.layoutError).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.txtError).text = error_connection
                    }


                })

                // True hides the error panel and shows the progress bar; false hides only the
                // progress bar, so an error panel shown meanwhile stays visible.
                Observer<Boolean> {

                    if (it) {
                        requireView().findViewById<View>(R.id.layoutError).visibility = View.GONE
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

                    }
                }.let {

                    loadingEvent.observe(viewLifecycleOwner, it)
                }

            }

        }


        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return inflater.inflate(R.layout.fragment_base_layout, container, false)

        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Inflated with layout_main as parent for its layout params but not attached, then
            // added once; the lambda's view shadows the method's view parameter.
            LayoutInflater.from(activity).inflate(layoutRes, requireView().findViewById<ConstraintLayout>(R.id.layout_main), false).also { view ->
                requireView().findViewById<ConstraintLayout>(R.id.layout_main).addView(view)
            }

            // Runs after the content is added and reads title and both image resources at this
            // point.
            initToolbar()

            // The fragment's root view is handed on, not the clicked one
            requireView().findViewById<RelativeLayout>(R.id.left_rel).setOnClickListener {
                onLeftClick(view)
            }

            requireView().findViewById<RelativeLayout>(R.id.right_rel).setOnClickListener {
                onRightClick()
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        /// Properties
    val activityNavigation: Navigator by lazy {
        // Resolved from Koin on first access; in this class only the Forbidden branch uses it.
        getKoin().get<Navigator>()
    }

}
