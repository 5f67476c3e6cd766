/*
 * Receives the outcome of a ConfirmDialog, with one method for each button.
 */
package app.ui.dialog

interface ConfirmCallback {

    fun onNegative()

    fun onPositive()
}
