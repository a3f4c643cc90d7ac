package jp.dordetia.android.mapplelink.qr.event

/**
 * QR読み込みが中断された場合に送信されるイベント。
 */
class QrScanAbortEvent
