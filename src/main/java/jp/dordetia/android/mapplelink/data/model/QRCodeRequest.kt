/*
 * An empty class that declares no properties, parameters or methods.
 */
package jp.dordetia.android.mapplelink.data.model

class QRCodeRequest
