/*
 * Reply to a QR-code request that carries only a status string.
 */
package jp.dordetia.android.mapplelink.data

data class QRCodeResponse(val status:String)
