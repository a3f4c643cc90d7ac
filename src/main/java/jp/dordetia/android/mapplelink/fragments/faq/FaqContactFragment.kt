/*
 * Runs a contact form screen with up to two attachable images. It fills the view model's fields
 * from the arguments, feeds the send button's clicks into the view model's transform, and reacts
 * to its output streams for adding or removing images, the send result, focus on a flagged field,
 * and send errors. Adding an image shows a bottom dialog offering camera or gallery. Each choice
 * checks its permission, requesting it under the TypeCode's code, and reruns the same action once
 * granted. The result returns to onActivityResult under that code. currentPhotoPath and photoURI
 * are shared between openCamera and onActivityResult and are kept in the saved instance state.
 */
package jp.dordetia.android.mapplelink.fragments.faq

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.jakewharton.rxbinding3.view.clicks

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentFaqContactBinding
import jp.dordetia.android.mapplelink.utils.getFileNameFromUri
import jp.dordetia.android.mapplelink.utils.getImageSizeFromUri
import jp.dordetia.android.mapplelink.utils.ImageFilePath
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.widget.BottomDialog
import jp.dordetia.android.mapplelink.widget.MappleDialog

class FaqContactFragment : BaseFragment<FaqContactViewModel, FragmentFaqContactBinding>() {

    /**
     * Public keys let callers build the arguments Bundle that initView reads. The STATE_ keys are
     * private and only used for saved instance state.
     */
    companion object {
        const val IMAGE_ONE = "IMAGE_ONE"
        const val IMAGE_SIZE_ONE = "IMAGE_SIZE_ONE"
        const val IMAGE_TWO = "IMAGE_TWO"
        const val IMAGE_SIZE_TWO = "IMAGE_SIZE_TWO"
        const val PREVIEW = "PREVIEW"
        const val EDT_SINGLE_NAME = "EDT_SINGLE_NAME"
        const val EDT_SURNAME = "EDT_SURNAME"
        const val EDT_BLAME = "EDT_BLAME"
        const val EDT_MEI = "EDT_MEI"
        const val EDT_MAIL_ADDRESS = "EDT_MAIL_ADDRESS"
        const val EDT_MAIL_ADDRESS_CONFIRM = "EDT_MAIL_ADDRESS_CONFIRM"
        const val EDT_PHONE_NUMBER = "EDT_PHONE_NUMBER"
        const val EDT_QUESTION_CONTENT = "EDT_QUESTION_CONTENT"
        private const val STATE_PHOTO_PATH = "STATE_PHOTO_PATH"
        private const val STATE_PHOTO_URI = "STATE_PHOTO_URI"
    }

    /**
     * Each code serves as both the permission request code and the activity request code. Camera
     * slots are 1 and 2 and gallery slots are 3 and 4, so one code identifies both slot and
     * source. The four values must stay distinct.
     */
    enum class TypeCode(val code: Int) { IMAGE_ONE(1), IMAGE_TWO(2), PICK_IMAGE_ONE(3), PICK_IMAGE_TWO(4) }

    /**
     * Non-null only between onCreateView and onDestroyView. Outside that window the `!!` in
     * binding throws.
     */
    private var _binding: FragmentFaqContactBinding? = null
    private val binding get() = _binding!!

    override fun createViewModel(): Class<FaqContactViewModel> = FaqContactViewModel::class.java

    @LayoutRes
    override val resourceLayout: Int = R.layout.fragment_faq_contact
    override fun screenId(): ScreenId = ScreenId.FaqContactFragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFaqContactBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Restores what onSaveInstanceState stored, so the camera branches of onActivityResult can
        // still find the temp file and its content URI after the fragment is recreated.
        savedInstanceState?.getString(STATE_PHOTO_PATH)?.let { currentPhotoPath = it }
        savedInstanceState?.getParcelable<Uri>(STATE_PHOTO_URI)?.let { photoURI = it }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops binding from pointing at a destroyed view hierarchy.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // currentPhotoPath is lateinit and is only assigned once createImageFile runs. Reading it
        // unassigned would throw UninitializedPropertyAccessException.
        if (::currentPhotoPath.isInitialized) {
            outState.putString(STATE_PHOTO_PATH, currentPhotoPath)
        }
        photoURI?.let { outState.putParcelable(STATE_PHOTO_URI, it) }
    }

    /**
     * Content URI from FileProvider, handed to the camera as EXTRA_OUTPUT. Both camera branches of
     * onActivityResult use it to compute the image size.
     */
    var photoURI: Uri? = null
    override val titleToolBar: Int = 0
    /**
     * Set in initView and passed to viewModel.setPreview in initData.
     */
    private var typePreview = false

    override fun initView() {
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed(null, "FaqTopFragment")
            }
        })
        // getInt returns 0 for a missing key, so an absent PREVIEW means false and any nonzero
        // value means true.
        arguments?.getInt(PREVIEW)?.let { type ->
            typePreview = type != 0
        }
        // Text fields default to an empty string when a key is absent. Image sizes and paths use
        // getString without a default, so they become null.
        arguments?.let {
            viewModel.getEdtSurname().set(it.getString(EDT_SURNAME, ""))
            viewModel.getEdtSingleName().set(it.getString(EDT_SINGLE_NAME, ""))
            viewModel.getEdtBlame().set(it.getString(EDT_BLAME, ""))
            viewModel.getEdtMei().set(it.getString(EDT_MEI, ""))
            viewModel.getEdtMailAddress().set(it.getString(EDT_MAIL_ADDRESS, ""))
            viewModel.getEdtMailAddressConfirm().set(it.getString(EDT_MAIL_ADDRESS_CONFIRM, ""))
            viewModel.getEdtPhoneNumber().set(it.getString(EDT_PHONE_NUMBER, ""))
            viewModel.getEdtQuestionContent().set(it.getString(EDT_QUESTION_CONTENT, ""))
            viewModel.getSizeImageOne().set(it.getString(IMAGE_SIZE_ONE))
            viewModel.getSizeImageTwo().set(it.getString(IMAGE_SIZE_TWO))
            viewModel.setImageOne(it.getString(IMAGE_ONE))
            viewModel.setImageTwo(it.getString(IMAGE_TWO))
        }

        // Paths are read again so setImage runs only for non-empty ones, filling in the file and
        // the display name. Sizes were already taken from the arguments above.
        val filePathImageOne = arguments?.getString(IMAGE_ONE, "")
        val filePathImageTwo = arguments?.getString(IMAGE_TWO, "")
        // context!! throws if the fragment is not attached when initView runs.
        viewModel.setDeviceId(Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID))
        if (!filePathImageOne.isNullOrEmpty()) {
            setImage(filePathImageOne, "ONE")
        }
        if (!filePathImageTwo.isNullOrEmpty()) {
            setImage(filePathImageTwo, "TWO")
        }
    }

    /**
     * Reads typePreview, which initView sets, so it expects initView to have run first.
     */
    override fun initData() {
        viewModel.setPreview(typePreview)
        val input = FaqContactViewModel.Input(
            triggerSendEnquiryMail = binding.btnNext.clicks()
        )
        // transform
        val output = viewModel.transform(input)
        // add or remove image
        output.triggerClick
            .subscribe {
                // Add branches open the dialog with that slot's camera code and gallery code.
                // Remove branches hide the preview and the remove button, reset the name to the
                // "not selected" text, and clear the stored path and file.
                when (it) {
                    FaqContactViewModel.TypeClick.ADD_IMAGE_ONE -> {
                        showDialog(TypeCode.IMAGE_ONE, TypeCode.PICK_IMAGE_ONE, context!!)
                    }
                    FaqContactViewModel.TypeClick.ADD_IMAGE_TWO -> {
                        showDialog(TypeCode.IMAGE_TWO, TypeCode.PICK_IMAGE_TWO, context!!)
                    }
                    FaqContactViewModel.TypeClick.REMOVE_IMAGE_ONE -> {
                        binding.imageOne.dismissImage()
                        binding.btnRemovePictureOne.visibility = View.GONE
                        viewModel.getNameImageOne().set(getString(R.string.txt_file_not_selected))
                        viewModel.setImageOne(null)
                        viewModel.getImageFileOne().set(File(""))
                    }
                    FaqContactViewModel.TypeClick.REMOVE_IMAGE_TWO -> {
                        binding.imageTwo.dismissImage()
                        binding.btnRemovePictureTwo.visibility = View.GONE
                        viewModel.getNameImageTwo().set(getString(R.string.txt_file_not_selected))
                        viewModel.setImageTwo(null)
                        viewModel.getImageFileTwo().set(File(""))
                    }
                    else -> Unit
                }
            }
            .addToDisposable()

        // On success the question text is forwarded as "content" to FaqCompleteFragment. On
        // failure the message is formatted with "500", unless the error text contains "552". For
        // example, an error string containing "552" selects the 552 message, while a null error or
        // any other text keeps the 500 one.
        output.triggerSendEnquiryMail.subscribe {
            if (it.success) {
                val bundle = Bundle()
                bundle.putString("content", viewModel.getEdtQuestionContent().get())
                navigator.switchFragment(ScreenId.FaqCompleteFragment, true, true, bundle)
            } else {
                printLog("FAQ SEND ENQUIRY ERROR")
                var error = getString(R.string.error_send_enquiry_mail, "500")
                // `== true` is needed because `error?.contains` yields Boolean?, so a null error
                // falls back to the 500 message.
                if (it.error?.contains("552") == true) {
                    error = getString(R.string.error_send_enquiry_mail_552, "552")
                }
                showDialogError(error)
            }
        }.addToDisposable()

        // Moves focus to whichever input the view model reports as invalid. Other values are
        // ignored.
        output.triggerFocusError.subscribe {
            when (it) {
                FaqContactViewModel.FocusError.FC_SURNAME -> binding.edtSurName.requestFocus()
                FaqContactViewModel.FocusError.FC_SINGLE_NAME -> binding.edtName.requestFocus()
                FaqContactViewModel.FocusError.FC_BLAME -> binding.edtBlame.requestFocus()
                FaqContactViewModel.FocusError.FC_MEI -> binding.edtMei.requestFocus()
                FaqContactViewModel.FocusError.FC_MAIL -> binding.edtEmail.requestFocus()
                FaqContactViewModel.FocusError.FC_MAIL_CONFIRM -> binding.edtConfirmEmail.requestFocus()
                FaqContactViewModel.FocusError.FC_QUESTION -> binding.edtQuestion.requestFocus()
                else -> Unit
            }
        }.addToDisposable()
        // This stream always shows the generic "500" message, whatever caused it.
        output.triggerErrorSendEnquiryMail.subscribe {
            showDialogError(getString(R.string.error_send_enquiry_mail, "500"))
        }.addToDisposable()
    }

    /**
     * Clearing the bitmap as well as hiding the view means a later add starts from an empty
     * preview.
     */
    private fun ImageView.dismissImage() {
        this.setImageBitmap(null)
        this.visibility = View.GONE
    }

    // show dialog
    private fun showDialogError(messageError: String) {
        val mDialog = MappleDialog()
            .setMessage(messageError)
            .setActionOne(R.string.txt_ok, R.color.textColorBlue)
        mDialog.showDialog(childFragmentManager)
    }

    // dialog camera and gallery
    private fun dismissDialog() {
        // Looks the dialog up by the tag used in showDialog, so the two tags must match. A
        // different fragment type under that tag would make the cast throw.
        val fragment = childFragmentManager.findFragmentByTag("FaqContactFragment")
        (fragment as BottomDialog?)?.let {
            it.dismiss()
        }
    }

    /**
     * The three callbacks are camera, gallery and cancel, and each dismisses the dialog first. The
     * camera uses typeCode, an IMAGE_ code. The gallery uses typePickImage, a PICK_IMAGE_ code.
     */
    private fun showDialog(typeCode: TypeCode, typePickImage: TypeCode, mContext: Context) {
        val mDialog = BottomDialog({
            dismissDialog()
            checkCameraPermission(typeCode)
        }, {
            dismissDialog()
            checkStoragePermission(typePickImage)
        }, {
            dismissDialog()
        })

        mDialog.txtActionOne = mContext.getString(R.string.txt_camera)
        mDialog.txtActionTwo = mContext.getString(R.string.txt_gallery)
        mDialog.txtActionMore = mContext.getString(R.string.cancel)
        mDialog.show(childFragmentManager, "FaqContactFragment")
    }
    // dialog camera and gallery

    // request permission

    private fun checkCameraPermission(typeCode: TypeCode) {
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) { // code == 0 PackageManager.PERMISSION_GRANTED
            // The request code carries the slot, so onRequestPermissionsResult can reopen the
            // camera for the same image. A denial leads to no action.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), typeCode.code)
        } else {
            openCamera(typeCode)
        }
    }

    /**
     * Same gate as the camera, but for the gallery, using the PICK_IMAGE_ code.
     */
    private fun checkStoragePermission(typeCode: TypeCode) {
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                typeCode.code
            )
        } else {
            openGallery(typeCode)
        }
    }

    // open camera
    private fun openCamera(typeCode: TypeCode) {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app handles the capture intent, nothing happens and no message is shown.
        if (cameraIntent.resolveActivity(context!!.packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                printLog("FAQ CREATE IMAGE FILE ERROR: ${ex.message}")
            }
            // If the temp file could not be created, the camera is not launched and photoURI keeps
            // its previous value.
            if (photoFile != null) {
                // getUriForFile needs a FileProvider whose authority is the package name and whose
                // paths cover cacheDir. Otherwise it throws IllegalArgumentException.
                photoURI =
                    FileProvider.getUriForFile(
                        context!!, context!!.packageName,
                        photoFile
                    )
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(cameraIntent, typeCode.code)
            }
        }
    }

    /**
     * Written by createImageFile and read by the camera branches of onActivityResult and by
     * onSaveInstanceState.
     */
    private lateinit var currentPhotoPath: String

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // createTempFile inserts generated characters between prefix and suffix, so two captures
        // within the same second still get distinct files in cacheDir.
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir: File = context!!.cacheDir
        return File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Records the path so onActivityResult can locate the image the camera writes there.
            currentPhotoPath = absolutePath
        }
    }
    // end open camera

    // open gallery
    private fun openGallery(typeCode: TypeCode) {
        // The picker returns the chosen image as a URI in data.data, which onActivityResult
        // resolves to a file path.
        val intentGallery = Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intentGallery.type = "image/*"
        startActivityForResult(intentGallery, typeCode.code)
    }
    // end open gallery
    // end request permission

    // onActivityResult
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled camera or picker leaves the slot unchanged.
        // Camera branches rely on currentPhotoPath and photoURI. Gallery branches rely on the
        // returned data URI.
        when {
            requestCode == TypeCode.IMAGE_ONE.code && resultCode == Activity.RESULT_OK -> {
                // Uri.parse keeps the original text, so toString gives back the same absolute path
                // and temp refers to the captured file.
                val fileUri = Uri.parse(currentPhotoPath)
                val temp = File(fileUri.toString())
                viewModel.getImageFileOne().set(temp)
                binding.imageOne.visibility = View.VISIBLE
                viewModel.setImageOne(currentPhotoPath)

                val name = if (fileUri != null) context!!.getFileNameFromUri(fileUri) else null
                viewModel.getNameImageOne().set(name)
                // The size comes from the content URI given to the camera, not from the file path.
                viewModel.getSizeImageOne().set(photoURI?.let { context!!.getImageSizeFromUri(it) })
                binding.btnRemovePictureOne.visibility = View.VISIBLE
            }
            requestCode == TypeCode.IMAGE_TWO.code && resultCode == Activity.RESULT_OK -> {
                val fileUri = Uri.parse(currentPhotoPath)
                val temp = File(fileUri.toString())
                viewModel.getImageFileTwo().set(temp)
                binding.imageTwo.visibility = View.VISIBLE
                // Slot one stores currentPhotoPath and slot two stores fileUri.toString(). Both
                // hold the same text here.
                viewModel.setImageTwo(fileUri.toString())

                viewModel.getNameImageTwo().set(if (fileUri != null) context!!.getFileNameFromUri(fileUri) else null)
                viewModel.getSizeImageTwo().set(photoURI?.let { context!!.getImageSizeFromUri(it) })
                binding.btnRemovePictureTwo.visibility = View.VISIBLE
            }
            requestCode == TypeCode.PICK_IMAGE_ONE.code && resultCode == Activity.RESULT_OK -> {
                val fileUri = data?.data
                // The file path is resolved from the content URI. The name and size are read from
                // the URI itself.
                val path = ImageFilePath.getPath(context!!, fileUri)
                val temp = File(path)
                viewModel.getImageFileOne().set(temp)
                binding.imageOne.visibility = View.VISIBLE
                viewModel.setImageOne(path)

                viewModel.getNameImageOne().set(if (fileUri != null) context!!.getFileNameFromUri(fileUri) else null)
                viewModel.getSizeImageOne().set(if (fileUri != null) context!!.getImageSizeFromUri(fileUri) else null)
                binding.btnRemovePictureOne.visibility = View.VISIBLE
            }
            requestCode == TypeCode.PICK_IMAGE_TWO.code && resultCode == Activity.RESULT_OK -> {
                val fileUri = data?.data
                val path = ImageFilePath.getPath(context!!, fileUri)
                val temp = File(path)
                viewModel.getImageFileTwo().set(temp)
                binding.imageTwo.visibility = View.VISIBLE
                viewModel.setImageTwo(path)

                viewModel.getNameImageTwo().set(if (fileUri != null) context!!.getFileNameFromUri(fileUri) else null)
                viewModel.getSizeImageTwo().set(if (fileUri != null) context!!.getImageSizeFromUri(fileUri) else null)
                binding.btnRemovePictureTwo.visibility = View.VISIBLE
            }
        }
    }
    // end onActivityResult

    // onRequestPermissionsResult
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Codes match those passed in checkCameraPermission and checkStoragePermission. A grant
        // reruns the same action for the same slot. A denial or an empty result array does
        // nothing.
        when {
            requestCode == TypeCode.IMAGE_ONE.code -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera(TypeCode.IMAGE_ONE)
                }
            }
            requestCode == TypeCode.IMAGE_TWO.code -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera(TypeCode.IMAGE_TWO)
                }
            }
            requestCode == TypeCode.PICK_IMAGE_ONE.code -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery(TypeCode.PICK_IMAGE_ONE)
                }
            }
            requestCode == TypeCode.PICK_IMAGE_TWO.code -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery(TypeCode.PICK_IMAGE_TWO)
                }
            }
        }
    }
    // end onRequestPermissionsResult

    private fun setImage(path: String, type: String) {
        // Called only from initView for paths passed in the arguments. "ONE" and "TWO" select the
        // slot, and any other string is ignored. Unlike onActivityResult, it sets neither the size
        // nor any view visibility.
        val fileUri = Uri.parse(path)
        if (type == "ONE") {
            val temp = File(path)
            viewModel.getImageFileOne().set(temp)
            val name = if (fileUri != null) context!!.getFileNameFromUri(fileUri) else null
            viewModel.getNameImageOne().set(name)
        } else if (type == "TWO") {
            val temp = File(path)
            viewModel.getImageFileTwo().set(temp)
            val name = if (fileUri != null) context!!.getFileNameFromUri(fileUri) else null
            viewModel.getNameImageTwo().set(name)
        }
    }
}
