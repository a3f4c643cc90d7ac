/*
 * Defines an IOException subclass that carries only a message string.
 */
package jp.dordetia.android.mapplelink.common

import java.io.IOException

class ApiException(message: String) : IOException(message)
