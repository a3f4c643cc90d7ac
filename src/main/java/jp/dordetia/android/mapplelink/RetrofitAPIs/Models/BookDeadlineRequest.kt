package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

import com.google.gson.annotations.SerializedName

data class BookDeadlineRequest(

        @SerializedName("member_id")
        var memberId: String?,

        @SerializedName("app_user_id")
        var appUserId: String?
) {
        /**
         * Empty ids become null, and at most one id stays set. For example, ("M1", "U1") gives
         * ("M1", null), and ("", "") gives (null, null).
         */
        init {
                if (memberId == "") {
                        memberId = null
                }

                // Only one identifier is sent; a member id takes precedence over the app user id
                if (appUserId == "" || !memberId.isNullOrEmpty()) {
                        appUserId = null
                }
        }
}
