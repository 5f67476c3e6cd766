/*
 * Contract for loading one lecture's details by id, returning either a Failure or the response
 * model.
 */
package lecture.data

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.lecturescreen.LectureDetailDataResponse

interface LectureRepository {

    suspend fun getLectureDetail(id: Int): Either<Failure, LectureDetailDataResponse>
}
