/*
 * Calls refreshProducerProfileData for a signed-in user and waits on the view model's LiveData.
 * Consultant 3 must flag a missing resume with no resume value. Consultant 1 must expose a resume
 * URL and one comment. Id 99 must end in a ServerMessageError with loading switched off.
 */
package app.consultant.profile

import com.evneDor.app.AppTest
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.KoinComponent
import org.koin.core.get

class ConsultantProfileViewModelTest : AppTest(), KoinComponent {

    private fun viewModel() = get<ConsultantProfileViewModel>()

    @Test
    fun theResumeIsTheTypeFiveDocumentAndWithoutOneItIsNotUploaded() {
        signIn()
        val withoutResume = viewModel()
        withoutResume.refreshProducerProfileData(3)
        // The load finishes asynchronously, so the test waits on the LiveData instead of reading
        // it at once.
        waitFor { withoutResume.resumeNotUploaded.value == true }
        assertNull(withoutResume.consultantResume.value)

        val withResume = viewModel()
        withResume.refreshProducerProfileData(1)
        waitFor { withResume.consultantResume.value != null }
        // Only the end of the path is checked, so the host in the URL does not matter.
        assertTrue(withResume.consultantResume.value!!.endsWith("/files/resume-1.png"))
        assertEquals(1, withResume.consultantComments.value!!.size)
    }

    @Test
    fun anUnknownConsultantIsAFailureAndEndsLoading() {
        signIn()
        val viewModel = viewModel()
        viewModel.refreshProducerProfileData(99)
        waitFor { viewModel.failureEvent.value != null }
        assertTrue(viewModel.failureEvent.value is Failure.ServerMessageError)
        // Comparing with false, rather than calling assertFalse, makes a loading value still null
        // fail too.
        assertEquals(false, viewModel.loadingEvent.value)
    }
}
