/*
 * Contract for storing the access and refresh tokens after a login.
 */
package login.data

interface LoginPreferences {

    var accessToken: String

    fun setRefreshToken(token: String)
    fun hasAccessToken(): Boolean
}
