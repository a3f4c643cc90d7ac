/*
 * Holds a single QR text string, set once at construction and read-only.
 */
package jp.dordetia.android.mapplelink.qr.event

class QrCodeInvalidEvent(
    val qrText: String
)
