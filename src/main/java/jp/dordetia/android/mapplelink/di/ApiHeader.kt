/*
 * Builds header values for Gson serialization: a fixed JSON accept value and an Authorization
 * value of the form "Token " plus the token.
 */
package jp.dordetia.android.mapplelink.di

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiHeader(accessToken: String?) {
	@field:SerializedName("accept")
	@field:Expose
	private val accept: String = "application/json"

	@field:SerializedName("Authorization")
	@field:Expose
	private var accessToken: String? = null
	/**
	 * Empty after construction; only setToken stores the raw token here.
	 */
	var mToken: String = ""

	fun setToken(token: String?) {
		accessToken = generateAccessToken(token)
		mToken = token ?: ""
	}

	init {
		this.accessToken = generateAccessToken(accessToken)
	}

	companion object {
		private const val auth_prefix = "Token "

		/**
		 * A null token gives null, while "abc" gives "Token abc".
		 */
		private fun generateAccessToken(token: String?): String? {
			return if (token != null) auth_prefix + token else null
		}
	}
}
