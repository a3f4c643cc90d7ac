package jp.dordetia.android.mapplelink.utils

import jp.dordetia.android.mapplelink.remote.ServerRedirect
import okhttp3.Request

/**
 * Fetches a book page or preview image and gives back its image bytes. Images arrive encrypted
 * from the publisher's servers, but neither the scheme's key nor its parameters are in this
 * source tree, so only images stored in the clear (JPEG or PNG) are given back; for any other
 * answer, or a failed request, the result is null and the callers show no image.
 */
class EncryptManager {

    fun decrypt(url: String): ByteArray? {
        return try {
            ServerRedirect.client().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val bytes = response.body()?.bytes()
                if (response.isSuccessful && bytes != null && isPlainImage(bytes)) bytes else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun isPlainImage(bytes: ByteArray): Boolean {
        val jpeg = bytes.size > 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()
        val png = bytes.size > 3 && bytes[0] == 0x89.toByte() && bytes[1] == 'P'.code.toByte() &&
            bytes[2] == 'N'.code.toByte() && bytes[3] == 'G'.code.toByte()
        return jpeg || png
    }
}
