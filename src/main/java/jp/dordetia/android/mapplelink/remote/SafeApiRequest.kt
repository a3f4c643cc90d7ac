/*
 * Runs a suspending Retrofit call and returns the response body, turning a missing host or a
 * non-2xx status into an ApiException with readable text.
 */
package jp.dordetia.android.mapplelink.remote

import java.net.UnknownHostException

import jp.dordetia.android.mapplelink.common.ApiException

import org.json.JSONObject

import retrofit2.Response

abstract class SafeApiRequest {
    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T{
        val response = try {
            call.invoke()
        }
        catch (e: UnknownHostException){
            throw ApiException("Please check internet connectivity")
        }
        if(response.isSuccessful){
            return response.body()!!
        } else {
            val error = response.errorBody()?.string()
            var message = StringBuilder()
            error?.let {
                try{
                    // For error body {"message":"Not found"} and status 404 the text becomes "Not
                    // found\nError code: 404". A body that is not JSON, or lacks the key, adds
                    // only the newline.
                    message.append(JSONObject(it).getString("message"))
                }catch (e: Exception){
                }
                message.append("\n")
            }
            message.append("Error code: ${response.code()}")
            throw ApiException(message.toString())
        }


    }
}
