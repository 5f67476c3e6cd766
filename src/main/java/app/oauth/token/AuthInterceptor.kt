/*
 * Adds a bearer Authorization header, built from the stored access token, to each outgoing request
 * and may rewrite the response status.
 */
package app.oauth.token

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
        private val oauthRepository: OauthRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain
                .request()
                ?.newBuilder()
                ?.header("Authorization", "Bearer ${oauthRepository.getAccessToken()}")
                ?.build()
        val response = chain.proceed(request)!!
        // The token is read again after proceed, so a token cleared in the meantime turns the
        // response into a 403.
        return if (oauthRepository.getAccessToken() == "") {
            response.newBuilder().code(403).build()
        } else response
    }
}
