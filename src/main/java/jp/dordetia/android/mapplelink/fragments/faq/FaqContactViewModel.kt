/*
 * Holds the state of a two-step contact form: an editing step that validates the typed fields and
 * reopens the same screen in preview mode, and a preview step that uploads the enquiry with up to
 * two image files. The screen calls transform once, passing an observable that fires on the submit
 * action. Each emission goes to onNextScreen, which branches on isPreview. Validation results go
 * out through messageSubject and triggerFocusError. Send results and failures go out through
 * triggerSendEnquiryMail and triggerErrorSendEnquiryMail. Image picking is delegated to the screen
 * through triggerClick.
 */
package jp.dordetia.android.mapplelink.fragments.faq

import android.os.Bundle
import androidx.databinding.ObservableField
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseViewModel
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.data.EnquiryMailRequest
import jp.dordetia.android.mapplelink.data.EnquiryMailResponse
import jp.dordetia.android.mapplelink.utils.appVersion
import jp.dordetia.android.mapplelink.utils.internalName
import jp.dordetia.android.mapplelink.utils.isAllHaftWidth
import jp.dordetia.android.mapplelink.utils.isEmail
import jp.dordetia.android.mapplelink.utils.isHalfWidthAlphabets
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.utils.trackProgressBar
import jp.dordetia.android.mapplelink.utils.versionCode

/**
 * Extends BaseViewModel, which supplies navigator, dataManager, progressBar, the io and mainThread
 * schedulers, and addToDisposable, all of which are used below.
 */
class FaqContactViewModel : BaseViewModel() {

    /**
     * Starts false, so a fresh instance is in the editing step; onNextScreen reads it on every
     * submit to choose between validating and sending.
     */
    private var isPreview: ObservableField<Boolean?> = ObservableField(false)

    /**
     * Two-way bound text inputs start as empty strings rather than null, so trim and isNullOrEmpty
     * in isValid see blank input as empty.
     */
    private var edtSurname = ObservableField("")
    private var edtSingleName = ObservableField("")
    private var edtBlame = ObservableField("")
    private var edtMei = ObservableField("")
    private var edtMailAddress = ObservableField("")
    private var edtMailAddressConfirm = ObservableField("")
    private var edtPhoneNumber = ObservableField("")
    private var edtQuestionContent = ObservableField("")

    /**
     * Each error field holds a string resource id, and R.string.empty means no error. The focus
     * selection at the end of isValid relies on comparing against exactly that id.
     */
    private var surnameErr = ObservableField(R.string.empty)
    private var singleNameErr = ObservableField(R.string.empty)
    private var blameErr = ObservableField(R.string.empty)
    private var meiErr = ObservableField(R.string.empty)
    private var mailAddressErr = ObservableField(R.string.empty)
    private var mailAddressConfirmErr = ObservableField(R.string.empty)
    private var phoneNumberErr = ObservableField(R.string.empty)
    private var questionContentErr = ObservableField(R.string.empty)
    private var imageErr = ObservableField(R.string.empty)

    /**
     * Strings forwarded to the preview screen through the bundle in onNextScreen; the upload
     * itself uses the File fields instead.
     */
    private var imageOne: String? = null
    private var imageTwo: String? = null

    /**
     * Placeholder label shown until an image is picked; the size fields use the same text and are
     * passed on in the bundle.
     */
    private var nameImageOne = ObservableField("ファイル未選択")
    private var nameImageTwo = ObservableField("ファイル未選択")

    private var sizeImageOne = ObservableField("ファイル未選択")
    private var sizeImageTwo = ObservableField("ファイル未選択")

    /**
     * File("") marks "no image"; onSendEnquiryMail and the isEmptyFile checks compare against that
     * empty path.
     */
    private var imageFileOne = ObservableField(File(""))
    private var imageFileTwo = ObservableField(File(""))

    private var deviceId: String? = null

    /**
     * A BehaviorSubject keeps the latest message id and replays it to a subscriber that attaches
     * later; validation can push several ids in one pass, and the last one pushed becomes the held
     * value.
     */
    private var messageSubject: BehaviorSubject<Int?> = BehaviorSubject.create()
    /**
     * Both send outcomes are delivered as onNext values, so a failed send never terminates either
     * subject and the user can submit again on the same subscriptions.
     */
    private val triggerSendEnquiryMail = PublishSubject.create<EnquiryMailResponse>()
    private val triggerErrorSendEnquiryMail = PublishSubject.create<Throwable>()
    /**
     * Public and lazily created; the onSelect and onRemove methods push into it and the screen
     * reacts by opening a picker or clearing a slot.
     */
    val triggerClick: PublishSubject<TypeClick> by lazy { PublishSubject.create<TypeClick>() }
    private val triggerFocusError: PublishSubject<FocusError> by lazy { PublishSubject.create<FocusError>() }

    /**
     * The single input stream; each Unit it emits triggers onNextScreen.
     */
    data class Input(val triggerSendEnquiryMail: Observable<Unit>)

    /**
     * Hands the screen the same subject instances this class emits into, so the screen must
     * subscribe to these rather than create its own.
     */
    data class Output(val triggerClick: PublishSubject<TypeClick>,
                      val messageSubject: BehaviorSubject<Int?>,
                      val triggerSendEnquiryMail: PublishSubject<EnquiryMailResponse>,
                      val triggerFocusError: PublishSubject<FocusError>,
                      val triggerErrorSendEnquiryMail: PublishSubject<Throwable>)

    enum class TypeClick {
        ADD_IMAGE_ONE,
        ADD_IMAGE_TWO,
        REMOVE_IMAGE_ONE,
        REMOVE_IMAGE_TWO
    }

    enum class FocusError {
        FC_SURNAME,
        FC_SINGLE_NAME,
        FC_BLAME,
        FC_MEI,
        FC_MAIL,
        FC_MAIL_CONFIRM,
        FC_QUESTION
    }

    fun isPreview() = isPreview
    /**
     * Replaces the field object itself, so observers attached to the previous instance stop seeing
     * changes; the same holds for every ObservableField setter below.
     */
    fun setPreview(isPreview: ObservableField<Boolean?>) {
        this.isPreview = isPreview
    }

    fun getEdtSurname() = edtSurname
    fun setEdtSurname(edtSurname: ObservableField<String>) {
        this.edtSurname = edtSurname
    }

    fun getEdtSingleName() = edtSingleName
    fun setEdtSingleName(edtSingleName: ObservableField<String>) {
        this.edtSingleName = edtSingleName
    }

    fun getEdtBlame() = edtBlame
    fun setEdtBlame(edtBlame: ObservableField<String>) {
        this.edtBlame = edtBlame
    }

    fun getEdtMei() = edtMei
    fun setEdtMei(edtMei: ObservableField<String>) {
        this.edtMei = edtMei
    }

    fun getEdtMailAddress() = edtMailAddress
    fun setEdtMailAddress(edtMailAddress: ObservableField<String>) {
        this.edtMailAddress = edtMailAddress
    }

    fun getEdtMailAddressConfirm() = edtMailAddressConfirm
    fun setEdtMailAddressConfirm(edtMailAddressConfirm: ObservableField<String>) {
        this.edtMailAddressConfirm = edtMailAddressConfirm
    }

    fun getEdtPhoneNumber() = edtPhoneNumber
    fun setEdtPhoneNumber(edtPhoneNumber: ObservableField<String>) {
        this.edtPhoneNumber = edtPhoneNumber
    }

    fun getEdtQuestionContent() = edtQuestionContent
    fun setEdtQuestionContent(edtQuestionContent: ObservableField<String>) {
        this.edtQuestionContent = edtQuestionContent
    }

    fun getSurnameErr() = surnameErr
    fun setSurnameErr(surnameErr: ObservableField<Int>) {
        this.surnameErr = surnameErr
    }

    fun getSingleNameErr() = singleNameErr
    fun setSingleNameErr(singleNameErr: ObservableField<Int>) {
        this.singleNameErr = singleNameErr
    }

    fun getBlameErr() = blameErr
    fun setBlameErr(blameErr: ObservableField<Int>) {
        this.blameErr = blameErr
    }

    fun getMeiErr() = meiErr
    fun setMeiErr(meiErr: ObservableField<Int>) {
        this.meiErr = meiErr
    }

    fun getMailAddressErr() = mailAddressErr
    fun setMailAddressErr(mailAddressErr: ObservableField<Int>) {
        this.mailAddressErr = mailAddressErr
    }

    fun getMailAddressConfirmErr() = mailAddressConfirmErr
    fun setMailAddressConfirmErr(mailAddressConfirmErr: ObservableField<Int>) {
        this.mailAddressConfirmErr = mailAddressConfirmErr
    }

    fun getPhoneNumberErr() = phoneNumberErr
    fun setPhoneNumberErr(phoneNumberErr: ObservableField<Int>) {
        this.phoneNumberErr = phoneNumberErr
    }

    fun getQuestionContentErr() = questionContentErr
    fun setQuestionContentErr(questionContentErr: ObservableField<Int>) {
        this.questionContentErr = questionContentErr
    }

    fun getImageErr() = imageErr
    fun setImageErr(imageErr: ObservableField<Int>) {
        this.imageErr = imageErr
    }

    fun getImageOne() = imageOne
    fun setImageOne(imageOne: String?) {
        this.imageOne = imageOne
    }

    fun getImageTwo() = imageTwo
    fun setImageTwo(imageTwo: String?) {
        this.imageTwo = imageTwo
    }

    fun getNameImageOne() = nameImageOne
    fun setNameImageOne(nameImageOne: ObservableField<String>) {
        this.nameImageOne = nameImageOne
    }

    fun getNameImageTwo() = nameImageTwo
    fun setNameImageTwo(nameImageTwo: ObservableField<String>) {
        this.nameImageTwo = nameImageTwo
    }

    fun getSizeImageOne() = sizeImageOne
    fun setSizeImageOne(sizeImageOne: ObservableField<String>) {
        this.sizeImageOne = sizeImageOne
    }

    fun getSizeImageTwo() = sizeImageTwo
    fun setSizeImageTwo(sizeImageTwo: ObservableField<String>) {
        this.sizeImageTwo = sizeImageTwo
    }

    fun getImageFileOne() = imageFileOne
    fun setImageFileOne(imageFileOne: ObservableField<File>) {
        this.imageFileOne = imageFileOne
    }

    fun getImageFileTwo() = imageFileTwo
    fun setImageFileTwo(imageFileTwo: ObservableField<File>) {
        this.imageFileTwo = imageFileTwo
    }

    fun getDeviceId() = deviceId
    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    fun getMessageSubject() = messageSubject
    fun setMessageSubject(messageSubject: BehaviorSubject<Int?>) {
        this.messageSubject = messageSubject
    }

    /**
     * Returns true when a file with a non-empty path has been set, that is, when slot one holds an
     * image; the check for slot two works the same way.
     */
    fun isEmptyFileOne(): Boolean = imageFileOne.get()?.path.toString().isNotEmpty()

    fun isEmptyFileTwo(): Boolean = imageFileTwo.get()?.path.toString().isNotEmpty()

    fun transform(input: Input): Output {
        // The subscription is registered with addToDisposable so it is released with the view
        // model; calling transform a second time adds a second subscription, and each submit then
        // runs onNextScreen twice.
        addToDisposable(input.triggerSendEnquiryMail.subscribe { onNextScreen() })
        return Output(triggerClick, messageSubject, triggerSendEnquiryMail, triggerFocusError,
            triggerErrorSendEnquiryMail)
    }

    /**
     * Updates the existing field in place instead of swapping it, so bindings made to isPreview
     * keep working.
     */
    fun setPreview(isPreview: Boolean) {
        this.isPreview.set(isPreview)
    }

    /**
     * These four methods only emit a click type; opening the picker and updating the image fields
     * happens wherever triggerClick is observed.
     */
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

    /**
     * Navigates back to the screen registered as "FaqTopFragment" and drops the form without
     * validating it.
     */
    fun onCancel() {
        navigator.onBackPressed(null, "FaqTopFragment")
    }

    /**
     * Runs for every submit emission: in the editing step it validates and opens the preview, and
     * in the preview step it sends.
     */
    private fun onNextScreen() {
        // Compares with == false, so a null isPreview falls into the else branch and sends.
        if (isPreview.get() == false) {
            if (isValid()) {
                val bundle = Bundle()
                // PREVIEW = 1 in the bundle appears to be how the new screen instance learns it
                // should start in preview mode; all text fields are copied because that instance
                // is a new screen.
                bundle.putInt("PREVIEW", 1)
                bundle.putString("EDT_SURNAME", edtSurname.get())
                bundle.putString("EDT_SINGLE_NAME", edtSingleName.get())
                bundle.putString("EDT_BLAME", edtBlame.get())
                bundle.putString("EDT_MEI", edtMei.get())
                bundle.putString("EDT_MAIL_ADDRESS", edtMailAddress.get())
                bundle.putString("EDT_MAIL_ADDRESS_CONFIRM", edtMailAddressConfirm.get())
                bundle.putString("EDT_PHONE_NUMBER", edtPhoneNumber.get())
                bundle.putString("EDT_QUESTION_CONTENT", edtQuestionContent.get())
                // Only the image strings and size labels travel in the bundle; the File fields and
                // name labels of this instance are not copied.
                bundle.putString("IMAGE_ONE", imageOne)
                bundle.putString("IMAGE_TWO", imageTwo)
                bundle.putString("IMAGE_SIZE_ONE", sizeImageOne.get())
                bundle.putString("IMAGE_SIZE_TWO", sizeImageTwo.get())
                // Opens FaqContactFragment again with the collected bundle; the two boolean flags
                // are passed through to navigator.switchFragment unchanged.
                navigator.switchFragment(ScreenId.FaqContactFragment, true, true,
                    bundle)
            }
        } else {
            // The preview step skips validation, since the values were already checked before the
            // preview opened.
            onSendEnquiryMail()
        }
    }

    private fun onSendEnquiryMail() {
        // java.io.File equality compares abstract paths, so an untouched slot equal to File("")
        // becomes null and no attachment is sent for it.
        val fileOne = if (imageFileOne.get() != File("")) imageFileOne.get() else null
        val fileTwo = if (imageFileTwo.get() != File("")) imageFileTwo.get() else null
        // Field order follows the EnquiryMailRequest constructor: mail address first, then the
        // four name fields, question text, app version, version code, internal name, auth code and
        // member id, with the phone number last.
        val body = EnquiryMailRequest(edtMailAddress.get(),
            edtSurname.get(),
            edtSingleName.get(),
            edtBlame.get(),
            edtMei.get(),
            edtQuestionContent.get(),
            appVersion,
            versionCode,
            internalName, dataManager.authCode,
            dataManager.memberId,
            edtPhoneNumber.get())
        // dataManager.sendEnquiryMail receives the request body together with the two optional
        // files.
        val observable = dataManager.sendEnquiryMail(body, fileOne, fileTwo)
        // trackProgressBar wraps the call in the progress indicator. The work runs on io and
        // results arrive on mainThread, so subscribers to the output subjects can update views
        // directly.
        addToDisposable(observable.trackProgressBar(progressBar)
            .subscribeOn(io)
            .observeOn(mainThread)
            .subscribe(
                { response -> triggerSendEnquiryMail.onNext(response) },
                {
                    // The error is logged and then forwarded as a value, which leaves the screen
                    // to decide how to report it.
                    printLog(it.message)
                    triggerErrorSendEnquiryMail.onNext(it)
                },
            ))
    }

    /**
     * Checks every field without stopping at the first failure, so all error labels update in one
     * pass. Returns false if any check failed. Each failure also pushes its message id to
     * messageSubject.
     */
    private fun isValid(): Boolean {
        var check = true
        // A surname of only spaces trims to "" and is reported with the empty-surname message.
        if (edtSurname.get()?.trim().isNullOrEmpty()) {
            surnameErr.set(R.string.message_is_empty_surname)
            handleErrorValidate(R.string.message_is_empty_surname)
            check = false
        } else {
            // When isAllHaftWidth reports true for the trimmed value, the field is rejected with
            // the same message as an empty one; the next three name fields follow this pattern.
            if (!edtSurname.get()?.trim()!!.isAllHaftWidth()) {
                surnameErr.set(R.string.empty)
            } else {
                surnameErr.set(R.string.message_is_empty_surname)
                handleErrorValidate(R.string.message_is_empty_surname)
                check = false
            }
        }

        if (edtSingleName.get()?.trim().isNullOrEmpty()) {
            singleNameErr.set(R.string.message_is_empty_single_name)
            handleErrorValidate(R.string.message_is_empty_single_name)
            check = false
        } else {
            if (!edtSingleName.get()?.trim()!!.isAllHaftWidth()) {
                singleNameErr.set(R.string.empty)
            } else {
                singleNameErr.set(R.string.message_is_empty_single_name)
                handleErrorValidate(R.string.message_is_empty_single_name)
                check = false
            }
        }

        if (edtBlame.get()?.trim().isNullOrEmpty()) {
            blameErr.set(R.string.message_is_empty_blame)
            handleErrorValidate(R.string.message_is_empty_blame)
            check = false
        } else {
            if (!edtBlame.get()?.trim()!!.isAllHaftWidth()) {
                blameErr.set(R.string.empty)
            } else {
                blameErr.set(R.string.message_is_empty_blame)
                handleErrorValidate(R.string.message_is_empty_blame)
                check = false
            }
        }

        if (edtMei.get()?.trim().isNullOrEmpty()) {
            meiErr.set(R.string.message_is_empty_mei)
            handleErrorValidate(R.string.message_is_empty_mei)
            check = false
        } else {
            if (!edtMei.get()?.trim()!!.isAllHaftWidth()) {
                meiErr.set(R.string.empty)
            } else {
                meiErr.set(R.string.message_is_empty_mei)
                handleErrorValidate(R.string.message_is_empty_mei)
                check = false
            }
        }

        // The phone number is never checked here, so it may be blank when the preview opens.
        if (edtMailAddress.get()?.trim().isNullOrEmpty()) {
            mailAddressErr.set(R.string.message_is_empty_email)
            handleErrorValidate(R.string.message_is_empty_email)
            check = false
        } else {
            // The address passes this step only when isHalfWidthAlphabets accepts it; otherwise it
            // gets the empty-email message.
            if (edtMailAddress.get()?.trim()!!.isHalfWidthAlphabets()) {
                mailAddressErr.set(R.string.empty)
            } else {
                mailAddressErr.set(R.string.message_is_empty_email)
                handleErrorValidate(R.string.message_is_empty_email)
                check = false
            }
        }

        // Runs after the block above and sets mailAddressErr again, so the label shows the result
        // of the format check; check remains false if the earlier step failed.
        if (edtMailAddress.get()?.trim()?.isEmail()!!) {
            mailAddressErr.set(R.string.empty)
        } else {
            mailAddressErr.set(R.string.message_format_email)
            handleErrorValidate(R.string.message_format_email)
            check = false
        }

        if (edtMailAddress.get() != edtMailAddressConfirm.get()) {
            mailAddressConfirmErr.set(R.string.message_mail_and_confirm)
            handleErrorValidate(R.string.message_mail_and_confirm)
            check = false
        } else {
            mailAddressConfirmErr.set(R.string.empty)
        }

        if (edtQuestionContent.get()?.trim().isNullOrEmpty()) {
            questionContentErr.set(R.string.message_is_empty_inquiry)
            handleErrorValidate(R.string.message_is_empty_inquiry)
            check = false
        } else {
            questionContentErr.set(R.string.empty)
        }

        when {
            // A when picks the first match only, so at most one focus event is sent per pass, for
            // the topmost field in form order; with both surname and question content wrong, only
            // FC_SURNAME is emitted.
            surnameErr.get() != R.string.empty -> handleFocusError(FocusError.FC_SURNAME)
            singleNameErr.get() != R.string.empty -> handleFocusError(FocusError.FC_SINGLE_NAME)
            blameErr.get() != R.string.empty -> handleFocusError(FocusError.FC_BLAME)
            meiErr.get() != R.string.empty -> handleFocusError(FocusError.FC_MEI)
            mailAddressErr.get() != R.string.empty -> handleFocusError(FocusError.FC_MAIL)
            mailAddressConfirmErr.get() != R.string.empty -> handleFocusError(FocusError.FC_MAIL_CONFIRM)
            questionContentErr.get() != R.string.empty -> handleFocusError(FocusError.FC_QUESTION)
        }
        return check
    }

    /**
     * Pushes a message id into messageSubject for the screen to display.
     */
    private fun handleErrorValidate(message: Int) {
        messageSubject.onNext(message)
    }

    /**
     * Emits the field the screen should move focus to.
     */
    private fun handleFocusError(fc: FocusError) {
        triggerFocusError.onNext(fc)
    }
}
