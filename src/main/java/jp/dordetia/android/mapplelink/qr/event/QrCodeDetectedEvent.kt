package jp.dordetia.android.mapplelink.qr.event

/**
 * QRコードから任意の文字列が読み取られた場合そのデータをつけて送信するイベント。
 */
data class QrCodeDetectedEvent(
    val data: String)
