/*
 * Holds the change-email form state and runs the change request. onSave validates the trimmed
 * address, then calls dataManager.onChangeEmail on the io scheduler. Results go out through three
 * BehaviorSubjects that transform bundles into Output: resource-id messages from validation,
 * server or exception text, and the saved address on success.
 */
package jp.dordetia.android.mapplelink.fragments.change_email

import androidx.annotation.StringRes
import androidx.databinding.ObservableField

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.utils.isEmail
import jp.dordetia.android.mapplelink.utils.trackProgressBar

class ChangeEmailViewModel : BaseViewModel() {
    /**
     * Address text, starting empty; it is read with a non-null assertion, so it must not be set to
     * null.
     */
    private val editEmail = ObservableField("")
    /**
     * Holds a string resource id rather than text, starting at R.string.empty; each validation
     * failure sets it.
     */
    private val emailError = ObservableField(R.string.empty)
    private val showMessageByIdSubject: BehaviorSubject<Int> by lazy { BehaviorSubject.create<Int>() }
    private val showMessageSubject: BehaviorSubject<String> = BehaviorSubject.create()
    private val successSubject: BehaviorSubject<String> = BehaviorSubject.create()
    fun getEditEmail(): ObservableField<String> {
        return editEmail
    }

    fun getEmailError(): ObservableField<Int> {
        return emailError
    }

    fun onSave() {
        if (!validateEmail()) {
            return
        }
        onChangeEmail()
    }

    /**
     * Each call wraps the same subject instances, so all callers share one stream per kind of
     * result.
     */
    fun transform(): Output {
        return Output(showMessageByIdSubject, showMessageSubject, successSubject)
    }

    fun onCancel() {
        navigator.onBackPressed()
    }

    private fun onChangeEmail() {
        val disposable = dataManager.onChangeEmail(editEmail.get()!!.trim())
            .trackProgressBar(progressBar)
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (it.success) {
                    successSubject.onNext(editEmail.get()!!.trim())
                } else {
                    // A failed response with a null message emits nothing, so no dialog is shown.
                    it.message?.run {
                        handleError(this)
                    }
                }
            }, {
                // Errors from the call get the same handling as a failed response, keyed on the
                // throwable's message.
                it.message?.run {
                    handleError(this)
                }
            })
        addToDisposable(disposable)
    }

    private fun validateEmail(): Boolean {
        // Whitespace-only input counts as empty. The format check uses the trimmed text, and the
        // request sends it trimmed.
        if (editEmail.get()?.trim().isNullOrEmpty()) {
            emailError.set(R.string.message_is_empty_email)
            handleError(R.string.message_is_empty_email)
            return false
        }
        if (!editEmail.get()!!.trim().isEmail()) {
            emailError.set(R.string.message_format_email)
            handleError(R.string.message_format_email)
            return false
        }
        return true
    }

    /**
     * The two overloads route to different subjects: resource ids for validation, plain strings
     * for request results.
     */
    private fun handleError(@StringRes strResId: Int) {
        showMessageByIdSubject.onNext(strResId)
    }

    private fun handleError(message: String) {
        showMessageSubject.onNext(message)
    }

    data class Output(
        val showMessageByIdSubject: BehaviorSubject<Int>,
        val showMessageSubject: BehaviorSubject<String>,
        val successSubject: BehaviorSubject<String>
    )
}
