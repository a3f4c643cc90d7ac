/*
 * Declares an empty response class with no fields or behavior.
 */
package jp.dordetia.android.mapplelink.data

class UnSubscribeResponse
