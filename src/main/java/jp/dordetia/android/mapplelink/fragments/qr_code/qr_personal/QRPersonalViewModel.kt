/*
 * Backs a two-step enquiry form. In the entry step the bound fields are validated, and if every
 * check passes the same screen is opened again with the values in a Bundle and a preview flag. In
 * the preview step the values and up to two image files are sent through dataManager. The view
 * passes a send trigger to transform and gets back the subjects it observes for button clicks,
 * send results, send errors and which field to focus. Validation writes a string resource id into
 * each field's error property, with R.string.empty meaning no error, and pushes every failure
 * message to messageSubject.
 */
package jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal

import android.os.Bundle
import androidx.databinding.ObservableField
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.QRCodeMailRequest
import jp.dordetia.android.mapplelink.data.QRCodeMailResponse
import jp.dordetia.android.mapplelink.utils.appVersion
import jp.dordetia.android.mapplelink.utils.internalName
import jp.dordetia.android.mapplelink.utils.isAllHaftWidth
import jp.dordetia.android.mapplelink.utils.isEmail
import jp.dordetia.android.mapplelink.utils.isHalfWidthAlphabets
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar
import jp.dordetia.android.mapplelink.utils.versionCode

class QRPersonalViewModel : BaseViewModel() {

    /**
     * Chooses the branch in onNextScreen: false means validate and open the preview, and any other
     * value, including null, sends the mail.
     */
    var isPreview: ObservableField<Boolean> = ObservableField(false)

    var edtSurname = ObservableField("")
    var edtNameSingle = ObservableField("")
    var edtBlame = ObservableField("")
    var edtMei = ObservableField("")
    var edtEmail = ObservableField("")
    var edtConfirmEmail = ObservableField("")
    var edtPhone = ObservableField("")
    var edtInquiry = ObservableField("")

    /**
     * Placeholder label shown until an image is picked; the size fields start with the same text,
     * and these values are copied into the preview Bundle unchanged.
     */
    var nameImageOne = ObservableField("ファイル未選択")
    var nameImageTwo = ObservableField("ファイル未選択")
    var sizeImageOne = ObservableField("ファイル未選択")
    var sizeImageTwo = ObservableField("ファイル未選択")

    var seriesName = ObservableField("")
    var nameBook = ObservableField("")

    /**
     * Image identifiers checked by isValid; both must be non-empty for the form to pass, and they
     * are passed on under IMAGE_ONE and IMAGE_TWO.
     */
    var imageOne: String? = null
    var imageTwo: String? = null

    /**
     * File("") marks that no file is selected; onSendEnquiryMail compares against it and sends
     * null in its place.
     */
    var imageFileOne = ObservableField(File(""))
    var imageFileTwo = ObservableField(File(""))

    var deviceId: String? = null

    /**
     * Each holds a string resource id; R.string.empty means the field passed, and the focus chain
     * at the end of isValid reads these to pick the first failing field.
     */
    var surnameErr = ObservableField(R.string.empty)
    var nameSingleErr = ObservableField(R.string.empty)
    var blameErr = ObservableField(R.string.empty)
    var meiErr = ObservableField(R.string.empty)
    var emailErr = ObservableField(R.string.empty)
    var confirmEmailErr = ObservableField(R.string.empty)
    var phoneErr = ObservableField(R.string.empty)
    var inquiryErr = ObservableField(R.string.empty)
    var imageErr = ObservableField(R.string.empty)
    /**
     * Emits which image add or remove button was tapped, and is exposed unchanged through Output.
     */
    val triggerClick: PublishSubject<TypeClick> by lazy {
        PublishSubject.create<TypeClick>()
    }
    /**
     * Private, but handed to the view through Output, so only isValid can emit focus requests.
     */
    private val triggerFocusError: PublishSubject<FocusError> by lazy {
        PublishSubject.create<FocusError>()
    }
    /**
     * BehaviorSubject, so a subscriber that attaches later still receives the latest validation
     * message.
     */
    var messageSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    fun setPreview(preview: Boolean) {
        isPreview.set(preview)
    }

    /**
     * Each call adds another subscription to the send trigger, so repeated calls would handle one
     * tap several times. The returned Output shares the same subject instances as this view model.
     * The subjects declared further down are already initialized during construction.
     */
    fun transform(input: Input): Output {
        addToDisposable(input.triggerSendEnquiry.subscribe {
            onNextScreen()
        })
        return Output(triggerClick, triggerSendEnquiryMail, triggerFocusError, triggerErrorSendEnquiryMail
        )
    }

    fun onSelectImageOne() {
        triggerClick.onNext(TypeClick.ADD_IMAGE_ONE)
    }

    fun onSelectImageTwo() {
        triggerClick.onNext(TypeClick.ADD_IMAGE_TWO)
    }

    fun onRemovePictureOne() {
        triggerClick.onNext(TypeClick.REMOVE_IMAGE_ONE)
    }

    fun onRemovePictureTwo() {
        triggerClick.onNext(TypeClick.REMOVE_IMAGE_TWO)
    }

    fun onCancel() {
        navigator.onBackPressed()
    }

    /**
     * Example: with isPreview false and every check passing, a Bundle with PREVIEW = 1 and all
     * field values reopens QRPersonal on the back stack. If any check fails, nothing is navigated;
     * the only effects are the messages and the focus request from isValid.
     */
    private fun onNextScreen() {
        if (isPreview.get() == false) {
            if (isValid()) {
                val bundle = Bundle()
                bundle.putInt("PREVIEW", 1)
                bundle.putString("SURNAME", edtSurname.get())
                bundle.putString("NAME_SINGLE", edtNameSingle.get())
                bundle.putString("NAME_BLAME", edtBlame.get())
                bundle.putString("NAME_MEI", edtMei.get())
                bundle.putString("EMAIL", edtEmail.get())
                bundle.putString("CONFIRM_EMAIL", edtConfirmEmail.get())
                bundle.putString("PHONE", edtPhone.get())
                bundle.putString("INQUIRY", edtInquiry.get())
                bundle.putString("SERIES_NAME", seriesName.get())
                bundle.putString("NAME_BOOK", nameBook.get())
                bundle.putString("IMAGE_ONE", imageOne)
                bundle.putString("IMAGE_TWO", imageTwo)
                bundle.putString("IMAGE_SIZE_ONE", sizeImageOne.get())
                bundle.putString("IMAGE_SIZE_TWO", sizeImageTwo.get())
                this.navigator.switchFragment(
                        ScreenId.QRPersonal,
                        addToBackStack = true,
                        bundle = bundle
                )
            }
        } else {
            // Send Enquiry Mail
            onSendEnquiryMail()
        }
    }

    /**
     * Result and error streams for the send; as PublishSubjects they do not replay a response
     * emitted before the view subscribes.
     */
    private val triggerSendEnquiryMail: PublishSubject<QRCodeMailResponse> = PublishSubject.create()
    private val triggerErrorSendEnquiryMail: PublishSubject<Throwable> = PublishSubject.create()

    private fun onSendEnquiryMail() {
        // File equality compares paths, so any selected file with a non-empty path is sent, and
        // the File("") default becomes null.
        val mFileOne = if (imageFileOne.get() == File("")) null else imageFileOne.get()
        val mFileTwo = if (imageFileTwo.get() == File("")) null else imageFileTwo.get()
        // Arguments are positional, so their order must match QRCodeMailRequest's constructor,
        // with the phone number last after the auth code and member id.
        val qrcodeMailRequest = QRCodeMailRequest(
                edtEmail.get(),
                edtSurname.get(),
                edtNameSingle.get(),
                edtBlame.get(),
                edtMei.get(),
                seriesName.get(),
                nameBook.get(),
                edtInquiry.get(),
                appVersion,
                versionCode,
                internalName,
                dataManager.authCode,
                dataManager.memberId,
                edtPhone.get()

        )
        // The request runs on io and results arrive on mainThread, and the subscription is kept
        // for disposal. After an error this subscription ends, so sending again needs another
        // call.
        addToDisposable(dataManager.sendQRCodeMail(qrcodeMailRequest, mFileOne, mFileTwo).trackProgressBar(progressBar)
                .subscribeOn(io)
                .observeOn(mainThread)
                .subscribe(
                        { response ->
                            triggerSendEnquiryMail.onNext(response)
                        },
                        { e ->
                            printLog(e.message)
                            triggerErrorSendEnquiryMail.onNext(e)
                        }
                ))
    }

    /**
     * Runs every check even after a failure, so each field's error property is refreshed in one
     * pass. Every failure also sends its own message, so one call can emit several messages, and
     * the last one stays in messageSubject.
     */
    private fun isValid(): Boolean {
        var rs = true
        // Name fields are rejected when they are entirely half-width
        if (edtSurname.get()?.trim().isNullOrEmpty()) {
            surnameErr.set(R.string.message_is_empty_surname)
            handleErrorValidate(R.string.message_is_empty_surname)
            rs = false
        } else {
            if (!edtSurname.get()!!.trim().isAllHaftWidth()) {
                surnameErr.set(R.string.empty)
            } else {
                surnameErr.set(R.string.message_is_empty_surname)
                handleErrorValidate(R.string.message_is_empty_surname)
                rs = false
            }
        }

        if (edtNameSingle.get()?.trim().isNullOrEmpty()) {
            nameSingleErr.set(R.string.message_is_empty_single_name)
            handleErrorValidate(R.string.message_is_empty_single_name)
            rs = false
        } else {
            if (!edtNameSingle.get()!!.trim().isAllHaftWidth()) {
                nameSingleErr.set(R.string.empty)
            } else {
                nameSingleErr.set(R.string.message_is_empty_single_name)
                handleErrorValidate(R.string.message_is_empty_single_name)
                rs = false
            }
        }

        if (edtBlame.get()?.trim().isNullOrEmpty()) {
            blameErr.set(R.string.message_is_empty_blame)
            handleErrorValidate(R.string.message_is_empty_blame)
            rs = false
        } else {
            if (!edtBlame.get()!!.trim().isAllHaftWidth()) {
                blameErr.set(R.string.empty)
            } else {
                blameErr.set(R.string.message_is_empty_blame)
                handleErrorValidate(R.string.message_is_empty_blame)
                rs = false
            }
        }

        if (edtMei.get()?.trim().isNullOrEmpty()) {
            meiErr.set(R.string.message_is_empty_mei)
            handleErrorValidate(R.string.message_is_empty_mei)
            rs = false
        } else {
            if (!edtMei.get()!!.trim().isAllHaftWidth()) {
                meiErr.set(R.string.empty)
            } else {
                meiErr.set(R.string.message_is_empty_mei)
                handleErrorValidate(R.string.message_is_empty_mei)
                rs = false
            }
        }

        if (edtEmail.get()?.trim().isNullOrEmpty()) {
            emailErr.set(R.string.message_is_empty_email)
            handleErrorValidate(R.string.message_is_empty_email)
            rs = false
        } else {
            // A non-empty email must also pass isHalfWidthAlphabets before reaching the format
            // check below.
            if (!edtEmail.get()!!.trim().isHalfWidthAlphabets()) {
                emailErr.set(R.string.message_is_empty_email)
                handleErrorValidate(R.string.message_is_empty_email)
                rs = false
            } else emailErr.set(R.string.empty)
        }

        // Check Format Email
        if (!edtEmail.get()!!.trim().isEmail()) {
            emailErr.set(R.string.message_format_email)
            handleErrorValidate(R.string.message_format_email)
            rs = false
        } else emailErr.set(R.string.empty)

        // Check Confirm Email
        if (edtEmail.get() != edtConfirmEmail.get()) {
            confirmEmailErr.set(R.string.message_mail_and_confirm)
            handleErrorValidate(R.string.message_mail_and_confirm)
            rs = false
        } else confirmEmailErr.set(R.string.empty)

        if (edtInquiry.get()?.trim().isNullOrEmpty()) {
            inquiryErr.set(R.string.message_is_empty_inquiry)
            handleErrorValidate(R.string.message_is_empty_inquiry)
            rs = false
        } else inquiryErr.set(R.string.empty)

        // Check both images
        if (imageOne.isNullOrEmpty() || imageTwo.isNullOrEmpty()) {
            imageErr.set(R.string.message_is_empty_image_one)
            handleErrorValidate(R.string.message_is_empty_image_one)
            rs = false
        } else imageErr.set(R.string.empty)

        // Requests focus only for the first field in this order that has an error. imageErr is not
        // part of the chain, so a failure on images alone emits no focus request.
        if (surnameErr.get() != R.string.empty) {
            handleFocusError(FocusError.FC_SURNAME)
        } else if (nameSingleErr.get() != R.string.empty) {
            handleFocusError(FocusError.FC_SINGLE_NAME)
        } else if (blameErr.get() != R.string.empty) {
            handleFocusError(FocusError.FC_BLAME)
        } else if (meiErr.get() != R.string.empty) {
            handleFocusError(FocusError.FC_MEI)
        } else if (emailErr.get() != R.string.empty) {
            handleFocusError(FocusError.FC_MAIL)
        } else if (confirmEmailErr.get() != R.string.empty) {
            handleFocusError(FocusError.FC_MAIL_CONFIRM)
        } else if (inquiryErr.get() != R.string.empty) {
            handleFocusError(FocusError.FC_QUESTION)
        }

        return rs
    }

    private fun handleErrorValidate(message: Int) {
        messageSubject.onNext(message)
    }

    private fun handleFocusError(fc: FocusError) {
        triggerFocusError.onNext(fc)
    }

    /**
     * Send button clicks from the view, consumed by transform.
     */
    data class Input(val triggerSendEnquiry: Observable<Unit>)

    data class Output(
            val triggerClick: PublishSubject<TypeClick>,
            val triggerSendEnquiryMail: PublishSubject<QRCodeMailResponse>,
            val triggerFocusError: PublishSubject<FocusError>,
            val triggerErrorSendEnquiryMail: PublishSubject<Throwable>

    )

    /**
     * Values emitted on triggerClick by the four image button handlers.
     */
    enum class TypeClick {
        ADD_IMAGE_ONE,
        ADD_IMAGE_TWO,
        REMOVE_IMAGE_ONE,
        REMOVE_IMAGE_TWO
    }

    /**
     * Focus targets, in the same priority order that isValid checks them.
     */
    enum class FocusError {
        FC_SURNAME,
        FC_SINGLE_NAME,
        FC_BLAME,
        FC_MEI,
        FC_MAIL,
        FC_MAIL_CONFIRM,
        FC_QUESTION,

    }
}
