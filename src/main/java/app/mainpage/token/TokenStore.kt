/*
 * Contract for reading the access and Firebase tokens and the Firebase sent flag.
 */
package app.mainpage.token

interface TokenStore {

    fun hasAccessToken(): Boolean

    fun getAccessToken(): String
    fun getFirebaseToken(): String

    fun isFirebaseTokenSent():Boolean
    fun markFirebaseTokenSent()
    fun hasFirebaseToken():Boolean
}
