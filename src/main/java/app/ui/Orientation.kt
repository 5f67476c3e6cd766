/*
 * Two-value layout direction choice: horizontal or vertical.
 */
package app.ui

/**
 * Orientation
 */
enum class Orientation {
    HORIZONTAL,
    VERTICAL
}
