/*
 * Backs a member-profile edit screen. transform fetches the profile on an io scheduler, copies it
 * into the observable fields the form binds to, and pushes the choice lists for year, prefecture,
 * gender, marital status and job into BehaviorSubjects returned in Output. onUpdate validates the
 * name and email, then builds an UpdateProfileRequest from those same fields and sends it.
 * onCancel compares the fields with the loaded profileModel to pick a cancel trigger, so transform
 * must have succeeded before a change can be detected. Server messages reach showErrorSubject,
 * resource-id messages reach showValidateSubject, and an HTTP 401 clears the stored session
 * through logout.
 */
package jp.dordetia.android.mapplelink.fragments.edit_profile

import android.content.Context
import androidx.databinding.ObservableField
import com.androidnetworking.error.ANError
import com.facebook.login.LoginManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.data.model.ProfileModel
import jp.dordetia.android.mapplelink.data.model.UpdateProfileRequest
import jp.dordetia.android.mapplelink.data.model.UpdateProfileResponse
import jp.dordetia.android.mapplelink.utils.CrashlyticsUtils
import jp.dordetia.android.mapplelink.utils.RxBus
import jp.dordetia.android.mapplelink.utils.isEmail
import jp.dordetia.android.mapplelink.utils.isSpecialCharacters
import jp.dordetia.android.mapplelink.utils.loadJSONFromAssets

class EditProfileViewModel : BaseViewModel() {
    companion object {
        const val UN_SUBSCRIBE = "UN_SUBSCRIBE"
    }

    /**
     * Set only in transform's success callback; while it is null, isChangeData reports no change.
     */
    private var profileModel: ProfileModel? = null

    val isLoginSNS: ObservableField<Boolean> = ObservableField(false)
    val edtName: ObservableField<String> = ObservableField("")
    val edtEmail: ObservableField<String> = ObservableField("")
    val txtYear: ObservableField<String> = ObservableField("")
    val txtGender: ObservableField<String> = ObservableField("")
    val txtAddress: ObservableField<String> = ObservableField("")
    val txtMarital: ObservableField<String> = ObservableField("")
    val txtJob: ObservableField<String> = ObservableField("")
    val switchEnable: ObservableField<Boolean> = ObservableField(false)
    /**
     * Holds a string resource id rather than text; R.string.empty is the no-error value, and
     * isValidateData swaps in a message id when a check fails.
     */
    val nameError: ObservableField<Int> = ObservableField(R.string.empty)
    val emailError: ObservableField<Int> = ObservableField(R.string.empty)

    private val listYearSubject: BehaviorSubject<List<String>> =
        BehaviorSubject.create<List<String>>()
    private val idSubject: BehaviorSubject<String> = BehaviorSubject.create<String>()
    private val emailSubject: BehaviorSubject<String> = BehaviorSubject.create<String>()
    var switchSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    private val showValidateSubject: BehaviorSubject<Int> =
        BehaviorSubject.create<Int>()
    private val showErrorSubject: BehaviorSubject<String> =
        BehaviorSubject.create<String>()
    private val addressSubject: BehaviorSubject<List<String>> =
        BehaviorSubject.create<List<String>>()
    private val genderSubject: BehaviorSubject<List<String>> =
        BehaviorSubject.create<List<String>>()
    private val marriedSubject: BehaviorSubject<List<String>> =
        BehaviorSubject.create<List<String>>()
    private val jobSubject: BehaviorSubject<List<String>> = BehaviorSubject.create<List<String>>()
    /**
     * Being a BehaviorSubject, this replays the last trigger to any observer that subscribes
     * later.
     */
    val triggerClick: BehaviorSubject<TypeTrigger> by lazy {
        BehaviorSubject.create<TypeTrigger>()
    }
    private val unSubscribeSubject: BehaviorSubject<Unit> = BehaviorSubject.create<Unit>()

    /**
     * CANCEL_CHANGE is emitted when the form differs from the loaded profile, CANCEL when it does
     * not; UNSUBSCRIBE comes from onUnsubscribe.
     */
    enum class TypeTrigger { CANCEL, CANCEL_CHANGE, UNSUBSCRIBE }

    fun onUpdate() {
        if (isValidateData()) {
            updateProfile()
        }
    }

    fun onUnsubscribe() {
        triggerClick.onNext(TypeTrigger.UNSUBSCRIBE)
    }

    fun onCancel() {
        if (isChangeData()) {
           triggerClick.onNext(TypeTrigger.CANCEL_CHANGE)
        } else {
            triggerClick.onNext(TypeTrigger.CANCEL)
        }
    }

    /**
     * Each choice field is sent as "" when it is empty or holds the "未選択" label, and the mail
     * switch becomes 1 when on and 0 otherwise.
     */
    private fun createProfileRequest(): UpdateProfileRequest {
        var allowMail = 0
        if (switchEnable.get() == true) {
            allowMail = 1
        }
        // "未選択" (not selected) is sent as an empty value
        val birthYear: String = if (txtYear.get().toString().isEmpty() || txtYear.get().toString() == "未選択") {
            ""
        }else{
            // The year is cut to its first four characters, so "1990" stays "1990"; the text must
            // have at least four characters at this point.
            txtYear.get().toString().substring(0, 4)
        }
        val gender =
            if (txtGender.get().toString().isEmpty() || txtGender.get().toString() == "未選択")
                "" else txtGender.get().toString()
        val job =
            if (txtJob.get().toString().isEmpty() || txtJob.get().toString() == "未選択") ""
            else txtJob.get().toString()
        val prefecture =
            if (txtAddress.get().toString().isEmpty() || txtAddress.get().toString() == "未選択")
                "" else txtAddress.get().toString()
        val married =
            if (txtMarital.get().toString().isEmpty() || txtMarital.get().toString() == "未選択")
                "" else txtMarital.get().toString()
        // The name is trimmed before sending and the member id is read from dataManager at call
        // time; two positions are always sent as "".
        return UpdateProfileRequest(
            allowMail,
            birthYear, "",
            gender, job, married, edtName.get().toString().trim(), prefecture, "", dataManager.getMemberId()
        )
    }

    /**
     * On success the screen is closed first, the response is published on RxBus so other listeners
     * can refresh, and then the success message id is emitted.
     */
    private fun updateProfile() {
        val profileRequest = createProfileRequest()

        val subscriber =
            dataManager
                .updateProfile(profileRequest)
                .subscribeOn(Schedulers.io())
                .subscribe({ updateProfileResponse: UpdateProfileResponse ->
                    if (updateProfileResponse.success) {
                        navigator.onBackPressed()
                        RxBus.publish(updateProfileResponse)
                        handleMessage(R.string.message_update_profile_success)
                    } else {
                        updateProfileResponse.message?.let {
                            handleError(
                                it
                            )
                        }
                    }
                }) { throwable: Throwable ->
                    when ((throwable as ANError).errorCode) {
                        401 -> logout()
                    }
                    throwable.message?.let { handleError(it) }
                }

        addToDisposable(subscriber)
    }

    /**
     * Both checks always run, so a name error and an email error can be set in the same call; an
     * empty or blank email passes.
     */
    private fun isValidateData(): Boolean {
        var isCheck = true
        // The !! depends on edtName never holding null; in the code shown it starts as "" and is
        // only set to non-null strings.
        if (edtName.get()!!.trim().isSpecialCharacters()) {
            nameError.set(R.string.message_special_characters)
            isCheck = false
        }
        if (!edtEmail.get()?.trim().isNullOrEmpty() && !edtEmail.get()?.trim()!!.isEmail()) {
            emailError.set(R.string.message_format_email)
            isCheck = false
        }
        return isCheck
    }

    /**
     * Carries the view's unsubscribe trigger into transform.
     */
    data class Input(
        val triggerUnSubscribe: BehaviorSubject<Unit>
    )

    /**
     * Bundles the subjects the view observes; showMessageSubject is the same object as
     * showValidateSubject.
     */
    data class Output(
        val listYearSubject: BehaviorSubject<List<String>>,
        val idSubject: BehaviorSubject<String>,
        val emailSubject: BehaviorSubject<String>,
        val unSubscribeSubject: BehaviorSubject<Unit>,
        val showMessageSubject: BehaviorSubject<Int>,
        var addressSubject: BehaviorSubject<List<String>>,
        var genderSubject: BehaviorSubject<List<String>>,
        var marriedSubject: BehaviorSubject<List<String>>,
        var jobSubject: BehaviorSubject<List<String>>,
        var showErrorSubject: BehaviorSubject<String>,
        val triggerClick: BehaviorSubject<TypeTrigger>
    )

    /**
     * With current year N, the list is the not-select label followed by N-85 through N-5, which is
     * 81 year strings and 82 entries in total.
     */
    private fun getListYear(context: Context): List<String> {
        val cal = Calendar.getInstance()
        val year = cal[Calendar.YEAR]
        val yearFrom: Int = year - 85
        val yearTo = year - 5
        val years = ArrayList<String>()
        val notSelect: String = context.getString(R.string.not_select)
        years.add(notSelect)
        for (i in yearFrom..yearTo) {
            years.add(i.toString())
        }
        return years
    }

    /**
     * The profile request is asynchronous, but the choice lists and year list are emitted
     * synchronously before Output is returned; because they are BehaviorSubjects, a view that
     * subscribes after this returns still receives them.
     */
    fun transform(context: Context, input: Input): Output {
        val subscriber =
            dataManager
                .getProfile(dataManager.getMemberId())
                .subscribeOn(Schedulers.io())
                .subscribe({ profileResponse: UpdateProfileResponse ->
                    profileResponse.data?.let { profileModel ->
                        this.profileModel = profileModel
                        // Null text values become "", and the choice fields below fall back to the
                        // not_select resource text.
                        edtName.set(profileModel.nickname ?: "")
                        edtEmail.set(profileModel.email ?: "")
                        txtYear.set(
                            profileModel.birthYear ?: context.resources.getString(R.string.not_select)
                        )
                        txtGender.set(
                            profileModel.gender ?: context.resources.getString(R.string.not_select)
                        )

                        txtAddress.set(
                            profileModel.prefecture ?: context.resources.getString(R.string.not_select)
                        )

                        txtMarital.set(
                            profileModel.married ?: context.resources.getString(R.string.not_select)
                        )
                        txtJob.set(
                            profileModel.job ?: context.resources.getString(R.string.not_select)
                        )
                        // allowMail goes both to the bound switch field and to switchSubject for
                        // observers.
                        switchEnable.set(profileModel.allowMail)

                        switchSubject.onNext(profileModel.allowMail)
                        emailSubject.onNext(profileModel.email ?: "")
                        idSubject.onNext(profileModel.uniqCode ?: "")

                    }
                }) { throwable: Throwable ->
                    when ((throwable as ANError).errorCode) {
                        // A 401 ends the Facebook login together with the local session, and the
                        // error message is still emitted afterwards.
                        401 -> {
                            logout()
                            LoginManager.getInstance().logOut()
                        }
                    }
                    throwable.message?.let { handleError(it) }
                }

        addToDisposable(subscriber)
        listYearSubject.onNext(getListYear(context))
        // Every emission on the input trigger sends a new unsubscribe request for the member id
        // current at that moment.
        val unsubscribe = input.triggerUnSubscribe.subscribe({
            onUnSubscribe(dataManager.getMemberId())
        })
        addToDisposable(unsubscribe)
        addressSubject.onNext(getListAddress(context))
        genderSubject.onNext(getListGender(context))
        marriedSubject.onNext(getListMarital(context))
        jobSubject.onNext(getListJob(context))
        return Output(
            listYearSubject,
            idSubject,
            emailSubject,
            unSubscribeSubject,
            showValidateSubject,
            addressSubject, genderSubject, marriedSubject, jobSubject, showErrorSubject, triggerClick
        )
    }

    /**
     * On success, unSubscribeSubject fires before logout, so observers see the unsubscribe
     * completion before the session is cleared and the invalid_token message arrives.
     */
    private fun onUnSubscribe(memberId: String) {
        val subscriber = dataManager.onUnSubscribeProfile(memberId).subscribeOn(Schedulers.io())
            .subscribe({ updateProfileResponse: UpdateProfileResponse ->
                if (updateProfileResponse.success) {
                    unSubscribeSubject.onNext(Unit)
                    logout()
                } else {
                    updateProfileResponse.message?.let { handleError(it) }
                }

            }) { throwable: Throwable ->
                when ((throwable as ANError).errorCode) {
                    401 -> logout()
                }
                throwable.message?.let { handleError(it) }
            }
        addToDisposable(subscriber)
    }

    /**
     * Emits a string resource id; the view must resolve it to text.
     */
    private fun handleMessage(message: Int) {
        showValidateSubject.onNext(message)
    }

    /**
     * Emits message text already provided by the server or the error.
     */
    private fun handleError(message: String) {
        showErrorSubject.onNext(message)
    }

    /**
     * Reads address.json from assets and parses it with Gson as a list of strings, so the asset
     * must hold a JSON array of strings.
     */
    private fun getListAddress(context: Context): List<String> {
        val addressJson = context.loadJSONFromAssets("address.json")
        val listType: Type = object : TypeToken<List<String?>?>() {}.type
        val gson = Gson()
        return gson.fromJson(addressJson, listType)
    }

    private fun getListGender(context: Context): List<String> {
       return context.resources.getStringArray(R.array.gender).asList()
    }

    private fun getListMarital(context: Context): List<String> {
        return context.resources.getStringArray(R.array.marital).asList()
    }

    private fun getListJob(context: Context): List<String> {
        return context.resources.getStringArray(R.array.jobs).asList()
    }

    /**
     * Returns true as soon as any form value differs from the loaded profile, and false when
     * nothing differs or no profile has been loaded.
     */
    private fun isChangeData(): Boolean {
        profileModel?.let {
            // Null profile choices are compared as the "未選択" label.
            val address: String =  it.prefecture?: "未選択"
            val gender: String = it.gender ?: "未選択"
            val job: String = it.job ?: "未選択"
            val married: String = it.married ?: "未選択"
            val birthYear: String = it.birthYear ?: "未選択"
            val onlyYear = if (txtYear.get().isNullOrEmpty()) {
               ""
            } else {
                // "未選択" is kept as is so it can match a null profile value; any other year text is
                // cut to four characters, so "1990" is compared with a birthYear of "1990".
                if (txtYear.get() == "未選択") txtYear.get().toString() else txtYear.get().toString().substring(0, 4)
            }

            // A null nickname or email counts as "", so an empty field does not register as a
            // change against a missing value.
            if ((it.nickname ?: "") != edtName.get() ||
                (it.email ?: "") != edtEmail.get() ||
                birthYear != onlyYear ||
                gender != txtGender.get() ||
                address != txtAddress.get() ||
                job != txtJob.get() ||
                married != txtMarital.get() ||
                switchEnable.get() != it.allowMail
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Clears the token, member id, SNS flag and stored articles and resets the last database
     * update time to 0 before emitting the invalid_token message; any exception is recorded to
     * Crashlytics and not rethrown.
     */
    private fun logout() {
        try {
            dataManager.deleteToken()
            dataManager.deleteMemberId()
            dataManager.saveLoginSNS(false)
            dataManager.removeAllArticle()
            dataManager.saveLastTimeUpdateDb(0L)
            handleMessage(R.string.invalid_token)
        } catch (e: Exception) {
            CrashlyticsUtils.recordCrashlytics(e)
        }
    }

    /**
     * Reads the stored SNS login flag from dataManager into the bound field, so it must be called
     * whenever the view needs the value refreshed.
     */
    fun checkLoginSNS() {
        isLoginSNS.set(dataManager.isLoginSNS())
    }
}
