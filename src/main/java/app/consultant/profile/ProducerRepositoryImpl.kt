/*
 * Implements ProducerRepository on top of ConsultantApi, passing each call to a BaseRepository
 * helper built with a network checker. Each method hands the helper three things: a lambda that
 * makes the API call, a transform for the body, and an empty value. The profile uses
 * ConsultantProfileModel.createEmpty(), and the comments use an empty list.
 */
package app.consultant.profile

import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.evneDor.app.features.consultantProfile.ConsultantProfileCommentModel
import com.evneDor.app.features.consultantProfile.ConsultantProfileModel

class ProducerRepositoryImpl(

    private val consultantApi: ConsultantApi,
    networkHandler: NetworkChecker

) : BaseRepository(networkHandler), ProducerRepository {

    /**
     * The comments response is wrapped in BaseResponseModel and goes through request, while the
     * profile uses simpleReturnRequest.
     */
    override suspend fun getConsultantComments(id: Long) =
        request(
            { consultantApi.getConsultantComments(id) },
            CommentsIdentity,
            mutableListOf()
        )

    override suspend fun getConsultantProfile(id: Long) =
        simpleReturnRequest(
            { consultantApi.getConsultantProfile(id) },
            ProfileIdentity,
            ConsultantProfileModel.createEmpty()
        )

    /**
     * Identity transform: the result is the response model itself.
     */
    object ProfileIdentity : (ConsultantProfileModel) -> ConsultantProfileModel {

        override fun invoke(model: ConsultantProfileModel): ConsultantProfileModel = model
    }

    /**
     * Identity transform for the comment list, which returns the same list instance.
     */
    object CommentsIdentity :
        (MutableList<ConsultantProfileCommentModel>) -> (MutableList<ConsultantProfileCommentModel>) {

        override fun invoke(comments: MutableList<ConsultantProfileCommentModel>): MutableList<ConsultantProfileCommentModel> =
            comments
    }
}
