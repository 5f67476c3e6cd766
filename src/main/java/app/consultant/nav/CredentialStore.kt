/*
 * Abstracts reading an access token and saving username and password strings.
 */
package app.consultant.nav

interface CredentialStore {
    val accessToken: String
    fun saveUsername(username: String)
    fun savePassword(password: String)
}
