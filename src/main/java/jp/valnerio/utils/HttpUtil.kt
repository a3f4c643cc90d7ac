/*
 * Sends a parameter string to a server with POST and parses the reply as a JSON object, returning
 * null on a non-200 status or any caught failure. Before connecting, postParameter passes the URL
 * through resolveUrl, which may point it at another server taken from a system property or from
 * the resource read by configure. The resource setting only takes effect after configure has run,
 * since serverBaseUrl stays null until then.
 */
package jp.valnerio.utils

import android.content.Context
import android.util.Base64

import java.io.OutputStream
import java.io.PrintStream
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Locale
import java.util.zip.GZIPInputStream

import jp.valnerio.Define

import org.json.JSONObject

class HttpUtil {
    companion object {
        private const val TAG = "HttpUtil"

        /** The host app's server setting (string resource server_base_url), if it has one. */
        private var serverBaseUrl: String? = null

        internal fun configure(context: Context) {
            // getIdentifier returns 0 when the host app defines no such string resource, which
            // leaves the setting null.
            val id = context.resources.getIdentifier("server_base_url", "string", context.packageName)
            serverBaseUrl = if (id != 0) context.getString(id) else null
        }

        /**
         * Requests for the SDK server's host (*.example) are redirected to the server of the system
         * property stubserver.url or else the host app's setting server_base_url, keeping the path
         * and query. Other URLs, or no setting, are left as they are.
         */
        internal fun resolveUrl(urlStr: String): String {
            val url = URL(urlStr)
            // The system property takes precedence over the resource setting, and with neither the
            // URL is returned unchanged. Parsing comes first, so a malformed urlStr throws even
            // when no redirect is configured.
            val target = System.getProperty("stubserver.url") ?: serverBaseUrl ?: return urlStr
            if (!url.host.endsWith(".example")) {
                return urlStr
            }
            // url.file is the path plus query. A trailing slash on the target is trimmed, and a
            // request path such as /v1/x?a=1 is appended, giving the target followed by /v1/x?a=1.
            return target.trimEnd('/') + url.file
        }

        /**
         * HTTPのPOSTを使いパラメーターを送信する
         * @param urlStr URL
         * @param param パラメーター
         * @return JSONObject JSONオブジェクト
         */
        internal fun postParameter(urlStr: String, param: String): JSONObject? {
            val resolvedUrl = resolveUrl(urlStr)
            val url = URL(resolvedUrl)
            val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
            // The header naming the original host is added only when resolveUrl actually changed
            // the URL.
            if (resolvedUrl != urlStr) {
                connection.setRequestProperty("X-Original-Host", URL(urlStr).host)
            }

            try {
                // Basic 認証
                val authStr  = "${Define.ATBMS_SERVER_BASICAUTH_USER}:${Define.ATBMS_SERVER_BASICAUTH_PASS}"
                // NO_WRAP keeps the encoded credentials free of line breaks, which would otherwise
                // end up inside the header value.
                val authEncBytes = Base64.encodeToString(authStr.toByteArray(), Base64.NO_WRAP)
                connection.setRequestProperty("Authorization", "Basic $authEncBytes")
                // gzip
                connection.setRequestProperty("Accept-Encoding", "gzip")
                // method
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connect()
                val out: OutputStream = connection.outputStream
                val printStream = PrintStream(out)
                printStream.print(param)
                // Closing the stream finishes the request body, and reading responseCode
                // afterwards waits for the server's reply.
                printStream.close()
                val response = connection.responseCode
                if (response != HttpURLConnection.HTTP_OK) {
                    LogUtil.d(TAG, "HttpUtil HTTP responseCode:${response}  url:${urlStr}")
                    return null
                }
                val enc: String? = connection.getHeaderField("Content-Encoding")
                LogUtil.d(TAG, "enc: ${enc} (${urlStr})")
                // Setting Accept-Encoding explicitly turns off HttpURLConnection's transparent
                // decompression, so a gzip body is unwrapped here. The header is lower-cased with
                // Locale.ROOT, so its letter case does not matter.
                val inputStream = when (enc?.lowercase(Locale.ROOT)) {
                    "gzip" -> {
                        GZIPInputStream(connection.inputStream)
                    }
                    else -> {
                        connection.inputStream
                    }
                }
                // readText decodes the body as UTF-8. A body that is not a JSON object makes
                // JSONObject throw, and the generic catch turns that into null.
                val strJSON = inputStream.bufferedReader().readText()
                LogUtil.d(TAG, "strJSON:${strJSON}")
                return JSONObject(strJSON)
            } catch (e: SocketTimeoutException) {
                LogUtil.w(TAG, "タイムアウト: ${urlStr}")
                return null
            } catch (e: ConnectException) {
                LogUtil.w(TAG, "接続できませんでした: ${urlStr}")
                return null
            } catch(e: Exception) {
                LogUtil.w(TAG, e.message.toString())
                return null
            } finally {
                // This runs on every exit from the try, including the early null returns, so the
                // connection is released on each of those paths.
                connection.disconnect()
            }
        }

    }

}
