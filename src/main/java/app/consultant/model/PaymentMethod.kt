/*
 * Lists the two ways a payment can be made: from a wallet or through a bank.
 */
package app.consultant.model

enum class PaymentMethod {
    BY_WALLET,
    BY_BANK
}
