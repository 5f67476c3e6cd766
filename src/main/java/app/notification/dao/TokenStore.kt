/*
 * Abstracts where the push token is persisted, with one save operation.
 */
package app.notification.dao

interface TokenStore {

    fun saveToken(token: String)

}
