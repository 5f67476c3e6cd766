/*
 * Displays the consultant's resume image from ConsultantProfileViewModel, or a not-uploaded
 * message when the profile has none. It observes two streams. The resume URL makes the image
 * visible, loads it and opens it in a fullscreen dialog on tap. The missing flag switches between
 * the message and the image. showFullImage builds that dialog, and the dialog's close button
 * dismisses it.
 */
package app.consultant.profile

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.util.ImageUtils
import com.evneDor.app.R

class ConsultantResumeFragment : BaseFragment<ConsultantProfileViewModel>() {
    /**
     * Both views are looked up through requireView on each access, so touching them outside the
     * view's lifetime throws.
     */
    private val imgConsultantResume get() = requireView().findViewById<ImageView>(R.id.imgConsultantResume)
    private val txt get() = requireView().findViewById<TextView>(R.id.txt)

    companion object Factory {
        fun newInstance() = ConsultantResumeFragment()
    }

    override val layoutRes: Int
        get() = R.layout.fragment_consultant_resume

    /**
     * The body is empty, so tapping the right image does nothing in this fragment.
     */
    override fun onRightClick() {

    }

    override val leftImageRes: Int
        get() = 0
    override val rightImageRes: Int
        get() = R.mipmap.app_logo

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        hideInclude()

        // Runs for each new URL, and again with the last URL when the view is recreated. The click
        // listener captures the URL current at that time.
        viewModel.consultantResume.observe(viewLifecycleOwner, Observer { resumeUrl ->
            imgConsultantResume.visibility = View.VISIBLE
            ImageUtils.loadImageFromUrl(imgConsultantResume, resumeUrl)
            imgConsultantResume.setOnClickListener {
                showFullImage(resumeUrl)
            }
        })

        // Shows either the message or the image, so an earlier profile's resume does not stay.
        viewModel.resumeNotUploaded.observe(viewLifecycleOwner, Observer { notUploaded ->
            txt.visibility = if (notUploaded) View.VISIBLE else View.GONE
            imgConsultantResume.visibility = if (notUploaded) View.GONE else View.VISIBLE
            // The message text is set on every change, even when the message is hidden.
            txt.text = getString(R.string.consultant_resume_not_upload)
        })
    }

    fun showFullImage(img: String) {

        // activity!! throws if the fragment is not attached. The fullscreen no-title theme lets
        // the image fill the screen.
        val dialog = Dialog(activity!!, android.R.style.Theme_Light_NoTitleBar_Fullscreen)

        dialog.setContentView(R.layout.dlg_full_image)

        ImageUtils.loadImageFromUrl(dialog.findViewById<ImageView>(R.id.imgFullImage), img)

        // Only the close button is wired here; FullImageDismissListener just dismisses the dialog
        // it was given.
        dialog.findViewById<View>(R.id.btnCloseFullImage).setOnClickListener(FullImageDismissListener(dialog))

        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class FullImageDismissListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }
}
