/*
 * Declares reads, writes and presence checks for both tokens, plus a suspending refresh that
 * yields either a Failure or a RefreshTokenResponse.
 */
package app.oauth.token

import com.fernandocejas.sample.core.functional.Either
import com.evneDor.app.core.exception.Failure
import com.evneDor.app.features.oAuth2Feature.RefreshTokenResponse

interface OauthRepository {
    fun setRefreshToken(token: String)

    fun setAccessToken(token: String)

    suspend fun refreshToken(): Either<Failure, RefreshTokenResponse>

    fun getRefreshToken(): String

    fun getAccessToken(): String

    fun hasRefreshToken(): Boolean
}
