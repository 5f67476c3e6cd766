/*
 * Contract for storing, reading and checking the access and refresh tokens.
 */
package app.oauth.token

interface TokenStorage {
    fun getAccessToken(): String

    fun setRefreshToken(token: String)

    fun hasAccessToken(): Boolean

    fun setAccessToken(token: String)

    fun getRefreshToken(): String

    fun clear()

    fun hasRefreshToken(): Boolean
}
