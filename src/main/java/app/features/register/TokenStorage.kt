/*
 * Token storage contract: the access token can be read and written, while the refresh token can
 * only be written.
 */
package app.features.register

interface TokenStorage {
    
    var accessToken: String
    
    fun setRefreshToken(refreshToken: String)
    
    fun hasAccessToken(): Boolean
}
