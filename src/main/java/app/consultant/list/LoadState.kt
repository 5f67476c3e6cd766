/*
 * Three outcomes for a load: running, succeeded or failed.
 */
package app.consultant.list

enum class LoadState {
    RUNNING,
    SUCCESS,
    FAILED
}
