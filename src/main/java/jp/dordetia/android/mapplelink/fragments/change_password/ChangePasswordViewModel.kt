/*
 * Holds the change-password form state and sends the change request. The layout binds to the
 * password fields and their error-resource fields through the getters. onSave validates locally
 * and calls dataManager.onChangePassword on the io scheduler only when every check passes. Results
 * reach the fragment through BehaviorSubjects bundled by transform(), so a late subscriber still
 * gets the latest value.
 */
package jp.dordetia.android.mapplelink.fragments.change_password

import androidx.databinding.ObservableField

import com.androidnetworking.error.ANError

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.regex.Pattern

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.utils.CrashlyticsUtils
import jp.dordetia.android.mapplelink.utils.isHaftWidth
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class ChangePasswordViewModel : BaseViewModel() {

    private val currentPass = ObservableField("")
    private val newPass = ObservableField("")
    private val currentPassError = ObservableField(R.string.empty)
    private val newPassError = ObservableField(R.string.empty)
    private val showMessageByIdSubject by lazy { BehaviorSubject.create<Int>() }
    private val showMessageSubject = BehaviorSubject.create<String>()
    private val successSubject = BehaviorSubject.create<String>()

    fun getCurrentPass() = currentPass
    fun getNewPass() = newPass
    fun getCurrentPassError() = currentPassError
    fun getNewPassError() = newPassError

    fun onSave() {
        if (validatePassword()) {
            onChangePassword()
        }
    }

    /**
     * The same subject instances are returned on every call, so all subscribers share the
     * emissions.
     */
    fun transform() = Output(showMessageByIdSubject, showMessageSubject, successSubject)

    fun onCancel() {
        navigator.onBackPressed()
    }

    private fun onChangePassword() {
        dataManager.run {
            // The request is sent with trimmed values, and the progress bar is tracked while it
            // runs.
            addToDisposable(onChangePassword(currentPass.get()!!.trim(), newPass.get()!!.trim())
                .trackProgressBar(progressBar)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (it.success) {
                        successSubject.onNext(newPass.get()!!)
                    } else it.message?.let { handleError(it) }
                }, {
                    CrashlyticsUtils.run {
                        // 401: 保存済みのログイン情報を消去する
                        if ((it as ANError).errorCode == 401) {
                            try {
                                deleteToken()
                                deleteMemberId()
                                saveLoginSNS(false)
                                removeAllArticle()
                                saveLastTimeUpdateDb(0)
                                handleError(R.string.invalid_token)
                            } catch (e: Exception) {
                                recordCrashlytics(e)
                            }
                        }
                    }
                    // This runs for every error, including a 401, so the error's own text follows
                    // any invalid-token message.
                    it.message?.let { handleError(it) }
                }))
        }
    }

    /**
     * Every check runs, so several messages can be emitted and newPassError keeps the last failing
     * rule. For example, "abc" fails both the count and the pattern checks and ends on
     * message_new_password_validate.
     */
    private fun validatePassword(): Boolean {
        var isValid = true
        if (currentPass.get() != dataManager.password) {
            currentPassError.set(R.string.message_old_password)
            handleError(R.string.message_old_password)
            isValid = false
        } else {
            currentPassError.set(R.string.empty)
        }
        if ((newPass.get().isNullOrEmpty() || newPass.get()!!.length !in 6..32) && !newPass.get()!!.isHaftWidth()
        ) {
            newPassError.set(R.string.message_new_password)
            handleError(R.string.message_new_password)
            isValid = false
        }
        if (newPass.get().isNullOrEmpty() || newPass.get()!!.length !in 6..32) {
            newPassError.set(R.string.message_new_password_count)
            handleError(R.string.message_new_password_count)
            isValid = false
        }
        if (!isValidPassword(newPass.get()!!)) {
            newPassError.set(R.string.message_new_password_validate)
            handleError(R.string.message_new_password_validate)
            isValid = false
        }
        // 現在パスワードと新しいパスワードが同じ不可
        if (currentPass.get() == dataManager.password && currentPass.get() == newPass.get()) {
            // This is reached only when the current password matched the stored one.
            isValid = false
            newPassError.set(R.string.message_please_enter_a_different_password_than_your_previous_password)
            handleError(R.string.message_please_enter_a_different_password_than_your_previous_password)
        }
        return isValid
    }

    /**
     * The pattern needs a letter or a listed symbol and a digit, and 6 to 32 characters from the
     * allowed set. For example, "abc123" passes but "abcdef" fails.
     */
    private fun isValidPassword(password: String): Boolean =
        Pattern.compile("^(?=.*?[a-zA-Z#%&\\+\\-\\*\\/\\?!@_])(?=.*?\\d)[a-zA-Z#%&\\+\\-\\*\\/\\?!@_\\d]{6,32}\$")
            .matcher(password)
            .matches()

    /**
     * Resource ids go to the by-id subject and raw strings to the text subject.
     */
    private fun handleError(message: Int) = showMessageByIdSubject.onNext(message)

    private fun handleError(message: String) = showMessageSubject.onNext(message)

    data class Output(
        val showMessageByIdSubject: BehaviorSubject<Int>,
        val showMessageSubject: BehaviorSubject<String>,
        val successSubject: BehaviorSubject<String>
    )
}
