/*
 * Drives a personal inquiry form: it fills the view model's observable fields from the fragment
 * arguments, lets the user attach up to two images from the camera or the gallery, and reacts to
 * the streams the view model emits once the next button is wired in. Attaching an image runs
 * showDialog, then a permission check, then either a camera capture into a cache file or a gallery
 * pick, and ends in onActivityResult, which writes the path, name and size into the image slot
 * that matches the request code. Each TypeCode value serves as both the permission request code
 * and the activity request code, so both callbacks branch on the same numbers. currentPhotoPath
 * and photoURI are kept in the saved-instance bundle, so a camera result that arrives after the
 * fragment is recreated can still find the captured file.
 */
package jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.jakewharton.rxbinding3.view.clicks
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentQrPersonalBinding
import jp.dordetia.android.mapplelink.utils.ImageFilePath
import jp.dordetia.android.mapplelink.utils.getFileNameFromUri
import jp.dordetia.android.mapplelink.utils.getImageSizeFromUri
import jp.dordetia.android.mapplelink.utils.printLog
import jp.dordetia.android.mapplelink.widget.BottomDialog
import jp.dordetia.android.mapplelink.widget.MappleDialog

class QRPersonalFragment : BaseFragment<QRPersonalViewModel, FragmentQrPersonalBinding>() {

    /**
     * Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView,
     * so it is only non-null between those two calls.
     */
    private var _binding: FragmentQrPersonalBinding? = null
    /**
     * The !! throws NullPointerException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    override val resourceLayout = R.layout.fragment_qr_personal
    override val titleToolBar: Int = 0

    /**
     * True only when the arguments carry a non-zero PREVIEW int. initData reads it to pick the
     * button label and passes it to viewModel.setPreview.
     */
    var typePreview = false

    /**
     * Absolute path of the latest temp file made by createImageFile. As a lateinit, reading it in
     * onActivityResult before any capture or restore throws UninitializedPropertyAccessException.
     */
    lateinit var currentPhotoPath: String
    /**
     * FileProvider content URI of the camera output file. onActivityResult uses it only to read
     * the image size.
     */
    var photoURI: Uri? = null

    /**
     * Codes 1 and 2 select the camera for the first or second image, and 3 and 4 select the
     * gallery. The same number goes to requestPermissions and to startActivityForResult.
     */
    enum class TypeCode(val code: Int) {
        IMAGE_ONE(1), IMAGE_TWO(2), PICK_IMAGE_ONE(3), PICK_IMAGE_TWO(4)
    }

    /**
     * Argument keys read in initView.
     */
    companion object {
        const val SURNAME = "SURNAME"
        const val IMAGE_ONE = "IMAGE_ONE"
        const val IMAGE_TWO = "IMAGE_TWO"
        const val NAME_SINGLE = "NAME_SINGLE"
        const val NAME_BLAME = "NAME_BLAME"
        const val EMAIL = "EMAIL"
        const val CONFIRM_EMAIL = "CONFIRM_EMAIL"
        const val PHONE = "PHONE"
        const val INQUIRY = "INQUIRY"
        const val IMAGE_SIZE_ONE = "IMAGE_SIZE_ONE"
        const val IMAGE_SIZE_TWO = "IMAGE_SIZE_TWO"
        const val SERIES_NAME = "SERIES_NAME"
        const val NAME_MEI = "NAME_MEI"
        const val NAME_BOOK = "NAME_BOOK"
        const val PREVIEW = "PREVIEW"
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQrPersonalBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the path only when one was saved, so on a fresh start the lateinit stays
        // uninitialized.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }
        // The null check keeps a URI already set on this instance from being replaced by the saved
        // one.
        if (photoURI == null) {
            photoURI = savedInstanceState?.getParcelable("photoURI")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard is needed because reading an uninitialized lateinit throws.
        if (::currentPhotoPath.isInitialized) {
            outState.putString("currentPhotoPath", currentPhotoPath)
        }
        // photoURI may be null here, and putParcelable stores the null.
        outState.putParcelable("photoURI", photoURI)
    }

    override fun createViewModel(): Class<QRPersonalViewModel> {
        return QRPersonalViewModel::class.java
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun screenId(): ScreenId {
        return ScreenId.QRPersonal
    }

    override fun initView() {
        val bundle = arguments
        // For example, PREVIEW = 1 gives true, while a missing key, a value of 0 or no arguments
        // at all give false.
        typePreview = bundle != null && bundle.getInt(PREVIEW, 0) != 0
        bundle?.let {
            // The "" defaults turn missing keys into empty text. The two size keys below have no
            // default and may set null.
            viewModel.edtSurname.set(it.getString(SURNAME, ""))
            viewModel.edtNameSingle.set(it.getString(NAME_SINGLE, ""))
            viewModel.edtBlame.set(it.getString(NAME_BLAME, ""))
            viewModel.edtMei.set(it.getString(NAME_MEI, ""))
            viewModel.edtEmail.set(it.getString(EMAIL, ""))
            viewModel.edtConfirmEmail.set(it.getString(CONFIRM_EMAIL, ""))
            viewModel.edtPhone.set(it.getString(PHONE, ""))
            viewModel.edtInquiry.set(it.getString(INQUIRY, ""))
            viewModel.sizeImageOne.set(it.getString(IMAGE_SIZE_ONE))
            viewModel.sizeImageTwo.set(it.getString(IMAGE_SIZE_TWO))
            viewModel.seriesName.set(it.getString(SERIES_NAME,""))
            viewModel.nameBook.set(it.getString(NAME_BOOK,""))
        }

        // This is null when there are no arguments, and isNullOrEmpty below treats null and ""
        // alike.
        val imageOne = bundle?.getString(IMAGE_ONE, "")
        val imageTwo = bundle?.getString(IMAGE_TWO, "")

        // The device's ANDROID_ID is stored on the view model before the click stream is wired in
        // initData.
        viewModel.deviceId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)

        // Pre-filled images only set the file and its display name. The image view visibility and
        // the remove button are left unchanged.
        if (!imageOne.isNullOrEmpty()) {
            setImage(imageOne, "ONE")
        }

        if (!imageTwo.isNullOrEmpty()) {
            setImage(imageTwo, "TWO")
        }

        // The header's back button delegates to the navigator with a null argument.
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed(null)
            }
        })
    }

    override fun initData() {

        // Passes the preview flag to the view model before the click stream is transformed.
        viewModel.setPreview(typePreview)
        // The next button's click stream is the only input. Each output stream subscribed below is
        // handed to addToDisposable.
        val input = QRPersonalViewModel.Input(binding.btnNext.clicks())
        // In preview the label is the send text, otherwise the confirm text.
        binding.btnNext.text = if (typePreview) {
            "送信"
        } else {
            "確認"
        }
        viewModel.transform(input).run {
            // The add cases open the camera/gallery sheet with the matching pair of codes. The
            // remove cases hide the image and the remove button, reset the name to the no-file
            // placeholder and null the stored path.
            triggerClick.subscribe {
                when (it) {
                    QRPersonalViewModel.TypeClick.ADD_IMAGE_ONE -> {
                        showDialog(TypeCode.IMAGE_ONE, TypeCode.PICK_IMAGE_ONE, requireContext())
                    }
                    QRPersonalViewModel.TypeClick.ADD_IMAGE_TWO -> {
                        showDialog(TypeCode.IMAGE_TWO, TypeCode.PICK_IMAGE_TWO, requireContext())
                    }
                    QRPersonalViewModel.TypeClick.REMOVE_IMAGE_ONE -> {
                        dismissImage(binding.imageOne)
                        binding.btnRemovePictureOne.visibility = View.GONE
                        viewModel.nameImageOne.set("ファイル未選択")
                        viewModel.imageOne = null
                    }
                    QRPersonalViewModel.TypeClick.REMOVE_IMAGE_TWO -> {
                        dismissImage(binding.imageTwo)
                        binding.btnRemovePictureTwo.visibility = View.GONE
                        viewModel.nameImageTwo.set("ファイル未選択")
                        viewModel.imageTwo = null
                    }
                    else -> {
                    }
                }
            }.let { addToDisposable(it) }

            triggerSendEnquiryMail.subscribe {
                // On success, opens QRSuccess and passes the inquiry text under the key "content".
                if (it.success) {
                    val bundle = Bundle()
                    bundle.putString("content", viewModel.edtInquiry.get())
                    navigator.switchFragment(ScreenId.QRSuccess, true, true, bundle)
                } else {
                    printLog("QR SEND ENQUIRY ERROR")
                    // The default message is formatted with "500" and is replaced only when the
                    // error text contains "552". A null error keeps the default because null ==
                    // true is false.
                    var messageError = getString(R.string.error_send_enquiry_mail, "500")
                    if (it.error?.contains("552") == true) {
                        messageError = getString(R.string.error_send_enquiry_mail_552, "552")
                    }
                    showDialogError(messageError)
                }
            }.let { addToDisposable(it) }

            // Moves focus to the field named by the validation error. Values not listed are
            // ignored.
            triggerFocusError.subscribe {
                when (it) {
                    QRPersonalViewModel.FocusError.FC_SURNAME -> {
                        binding.edtSurName.requestFocus()
                    }
                    QRPersonalViewModel.FocusError.FC_SINGLE_NAME -> {
                        binding.edtName.requestFocus()
                    }
                    QRPersonalViewModel.FocusError.FC_BLAME -> {
                        binding.edtBlame.requestFocus()
                    }
                    QRPersonalViewModel.FocusError.FC_MEI -> {
                        binding.edtMei.requestFocus()
                    }
                    QRPersonalViewModel.FocusError.FC_MAIL -> {
                        binding.edtEmail.requestFocus()
                    }
                    QRPersonalViewModel.FocusError.FC_MAIL_CONFIRM -> {
                        binding.edtConfirmEmail.requestFocus()
                    }
                    QRPersonalViewModel.FocusError.FC_QUESTION -> {
                        binding.edtInquiry.requestFocus()
                    }
                    else -> {
                    }
                }
            }.let { addToDisposable(it) }

            // This separate error stream always shows the default message formatted with "500".
            triggerErrorSendEnquiryMail.subscribe {
                val messageError = getString(R.string.error_send_enquiry_mail, "500")
                showDialogError(messageError)
            }.let { addToDisposable(it) }
        }
    }

    /**
     * Shows a single-button dialog with an OK action.
     */
    private fun showDialogError(messageError: String) {
        val dialog = MappleDialog()
            .setMessage(messageError)
            .setActionOne(R.string.txt_ok, R.color.textColorBlue)
        dialog.showDialog(childFragmentManager)
    }

    /**
     * Clears the bitmap and hides the view. The caller resets the view model's path and name.
     */
    private fun dismissImage(imageView: ImageView) {
        imageView.setImageBitmap(null)
        imageView.visibility = View.GONE
    }

    /**
     * Finds the bottom sheet by the tag that showDialog uses. When none is showing, the nullable
     * cast yields null and dismiss is skipped.
     */
    private fun dismissDialog() {
        (childFragmentManager.findFragmentByTag("QRPersonalFragment") as BottomDialog?)?.dismiss()
    }

    /**
     * Each of the three callbacks (camera, gallery, cancel) dismisses the sheet first. typeCode
     * goes to the camera path and typePickImage to the gallery path.
     */
    private fun showDialog(typeCode: TypeCode, typePickImage: TypeCode, mContext: Context) {
        val dialog = BottomDialog({
            dismissDialog()
            checkCameraPermission(typeCode)
        }, {
            dismissDialog()
            checkStoragePermission(typePickImage)
        }, {
            dismissDialog()
        })
        // The tag passed to show must match the one dismissDialog looks up.
        dialog.apply {
            txtActionOne = mContext.getString(R.string.txt_camera)
            txtActionTwo = mContext.getString(R.string.txt_gallery)
            txtActionMore = mContext.getString(R.string.cancel)
        }.show(childFragmentManager, "QRPersonalFragment")
    }

    private fun checkStoragePermission(typeCode: TypeCode) {
        // Opens the gallery at once when WRITE_EXTERNAL_STORAGE is granted. Otherwise it requests
        // the permission with the pick code, so onRequestPermissionsResult can open the gallery
        // after a grant.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openGallery(typeCode)
        } else {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), typeCode.code)
        }
    }

    private fun checkCameraPermission(typeCode: TypeCode) {
        // Same pattern for CAMERA, using code 1 or 2, so a grant leads back to openCamera.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera(typeCode)
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), typeCode.code)
        }
    }

    private fun openCamera(typeCode: TypeCode) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Continues only when some activity can handle image capture, otherwise nothing happens.
        if (takePictureIntent.resolveActivity(requireContext().packageManager) != null) {
            var photoFile: File? = null
            try {
                // createImageFile also sets currentPhotoPath as a side effect.
                photoFile = createImageFile()
            } catch (ex: IOException) {
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority passed here is the package name, which the FileProvider declared
                // in the manifest has to match.
                photoURI = FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().packageName,
                    photoFile
                )
                // With EXTRA_OUTPUT the camera writes to this URI, so onActivityResult reads the
                // file through currentPhotoPath rather than the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // The result comes back to onActivityResult with request code 1 or 2.
                startActivityForResult(takePictureIntent, typeCode.code)
            }
        }
    }

    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The prefix has the form "JPEG_<yyyyMMdd_HHmmss>_". createTempFile inserts a unique part
        // before ".jpg", so two captures in the same second still get different files.
        val imageFileName = "JPEG_${timeStamp}_"
        // The app-private cache directory needs no storage permission.
        val storageDir: File = requireContext().cacheDir
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        ).apply {
            // The absolute path is recorded for onActivityResult and onSaveInstanceState.
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Codes 1 and 2 lead on to the camera after a grant, codes 3 and 4 to the gallery. A result
     * for any other code is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // firstOrNull covers an empty grant array, such as an interrupted request, which then
        // counts as not granted.
        if (requestCode == TypeCode.IMAGE_ONE.code) {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                openCamera(TypeCode.IMAGE_ONE)
            }
        } else if (requestCode == TypeCode.IMAGE_TWO.code) {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                openCamera(TypeCode.IMAGE_TWO)
            }
        } else if (requestCode == TypeCode.PICK_IMAGE_ONE.code) {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                openGallery(TypeCode.PICK_IMAGE_ONE)
            }
        } else if (requestCode == TypeCode.PICK_IMAGE_TWO.code) {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                openGallery(TypeCode.PICK_IMAGE_TWO)
            }
        }
    }

    private fun openGallery(typeCode: TypeCode) {
        // ACTION_GET_CONTENT with the images URI. The chosen item returns as data.data in
        // onActivityResult with code 3 or 4.
        val getIntent = Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(getIntent, typeCode.code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch acts only on RESULT_OK, so a cancelled capture or pick leaves the slot as it
        // was.
        if (requestCode == TypeCode.IMAGE_ONE.code) {
            if (resultCode == Activity.RESULT_OK) {
                // The plain file path is parsed as a URI without a scheme. The display name is
                // taken from it, while the size comes from the content URI in photoURI.
                val uri = Uri.parse(currentPhotoPath)
                viewModel.imageFileOne.set(File(uri.toString()))
                binding.imageOne.visibility = View.VISIBLE
                viewModel.imageOne = currentPhotoPath
                val nameFile = uri?.let { requireContext().getFileNameFromUri(it) }
                viewModel.nameImageOne.set(nameFile)
                val sizeFile = photoURI?.let { requireContext().getImageSizeFromUri(it) }
                viewModel.sizeImageOne.set(sizeFile)
                binding.btnRemovePictureOne.visibility = View.VISIBLE
            }
        } else if (requestCode == TypeCode.IMAGE_TWO.code) {
            if (resultCode == Activity.RESULT_OK) {
                // The second camera slot follows the same steps as the first, using code 2.
                val uri = Uri.parse(currentPhotoPath)
                viewModel.imageFileTwo.set(File(uri.toString()))
                binding.imageTwo.visibility = View.VISIBLE
                viewModel.imageTwo = uri.toString()
                val nameFile = uri?.let { requireContext().getFileNameFromUri(it) }
                viewModel.nameImageTwo.set(nameFile)
                val sizeFile = photoURI?.let { requireContext().getImageSizeFromUri(it) }
                viewModel.sizeImageTwo.set(sizeFile)
                binding.btnRemovePictureTwo.visibility = View.VISIBLE
            }
        } else if (requestCode == TypeCode.PICK_IMAGE_ONE.code) {
            if (resultCode == Activity.RESULT_OK) {
                // The gallery branches turn the content URI into a filesystem path through
                // ImageFilePath.getPath. Name and size are read from the content URI and become
                // null when no URI came back.
                val uri = data?.data
                val realPath = ImageFilePath.getPath(requireContext(), uri)
                viewModel.imageFileOne.set(File(realPath))
                binding.imageOne.visibility = View.VISIBLE
                viewModel.imageOne = realPath
                viewModel.nameImageOne.set(if (uri != null) requireContext().getFileNameFromUri(uri) else null)
                viewModel.sizeImageOne.set(if (uri != null) requireContext().getImageSizeFromUri(uri) else null)
                binding.btnRemovePictureOne.visibility = View.VISIBLE
            }
        } else if (requestCode == TypeCode.PICK_IMAGE_TWO.code) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data?.data
                // The second gallery slot mirrors the first, using code 4.
                val realPath = ImageFilePath.getPath(requireContext(), uri)
                viewModel.imageFileTwo.set(File(realPath))
                binding.imageTwo.visibility = View.VISIBLE
                viewModel.imageTwo = realPath
                viewModel.nameImageTwo.set(if (uri != null) requireContext().getFileNameFromUri(uri) else null)
                viewModel.sizeImageTwo.set(if (uri != null) requireContext().getImageSizeFromUri(uri) else null)
                binding.btnRemovePictureTwo.visibility = View.VISIBLE
            }
        }
    }

    /**
     * "ONE" or "TWO" selects the slot, and any other string changes nothing. The path is parsed as
     * a URI only to derive the display name.
     */
    private fun setImage(path: String, type: String) {
        val uri = Uri.parse(path)
        if (type == "ONE") {
            viewModel.imageFileOne.set(File(path))
            viewModel.nameImageOne.set(if (uri != null) requireContext().getFileNameFromUri(uri) else null)
        } else if (type == "TWO") {
            viewModel.imageFileTwo.set(File(path))
            viewModel.nameImageTwo.set(if (uri != null) requireContext().getFileNameFromUri(uri) else null)
        }
    }


    private fun rotateImageIfRequired(img: Bitmap, selectedImage: Uri): Bitmap {
        val ei = ExifInterface(selectedImage.path!!)
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> TransformationUtils.rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> TransformationUtils.rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> TransformationUtils.rotateImage(img, 270)
            else -> img
        }
    }
}
