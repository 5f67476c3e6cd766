/*
 * Implements the lecture contract by handing the inherited request helper three things: a deferred
 * API call, an identity mapper and a prefilled LectureDetailDataResponse. The NetworkChecker is
 * passed up to the base class.
 */
package lecture.data

import app.core.base.BaseRepository
import app.network.NetworkChecker
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.lecturescreen.LectureDetailDataResponse

class LectureRepositoryImp(

    private val network: LectureApi,
    networkHandler: NetworkChecker

) : BaseRepository(networkHandler), LectureRepository {

    override suspend fun getLectureDetail(id: Int): com.fernandocejas.sample.core.functional.Either<Failure, LectureDetailDataResponse> {
        // The API call sits in a lambda, so it runs only when request invokes it, and { it }
        // passes its input through unchanged.
        return request(
            { network.fetchLectureDetail(id) },
            { it },
            LectureDetailDataResponse("", "", "", "", 0L, 0F, "", "", false, 1L)
        )
    }
}
