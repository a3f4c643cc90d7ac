package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

/**
 * Answers of the log-in, sign-up, profile and SNS log-in calls of UserAuthProfileAPI.
 */
class UserAuthProfileModels {
    class UserLogIn(val message: String, val token: String?, val member_id: Long?)

    class UserSignUp(val success: Boolean, val message: String, val token: String?, val error: UserSignUpError?)

    class UserSignUpError(val member: String?)

    class UserProfile(val message: String)

    class SnsLogIn(val success: Boolean, val message: String, val first: Boolean, val token: String?, val member_id: Long?)
}
