/*
 * Lists the two ways a consultation can be held, each with a display title.
 */
package app.consultant.model

/**
 * title holds the display text for each way.
 */
enum class ConsultationMethod(val title: String) {
    IN_PERSON("\u062d\u0636\u0648\u0631\u06cc"),
    BY_PHONE("\u062a\u0644\u0641\u0646\u06cc");
}
