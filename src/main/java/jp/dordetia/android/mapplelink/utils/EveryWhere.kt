/*
 * Top-level helpers shared across the app. They cover dp and pixel conversion, view visibility,
 * dialogs and toasts, per-character input checks, URI and image helpers, WebView HTML loading,
 * fragment switching, and device and app information. Almost every function works on its arguments
 * or the platform alone. The only shared state is lastClickTime, which setSafeOnClickListener
 * reads and writes for every view that uses it. Several JvmName annotations give extension and
 * top-level forms distinct JVM names so they can sit in the same file class.
 */
package jp.dordetia.android.mapplelink.utils

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.di.DataManager

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlin.Unit

/**
 * Time in milliseconds of the last click accepted by setSafeOnClickListener. There is one value
 * for the whole process, so an accepted tap on any view blocks taps on every other view using that
 * listener until the interval passes.
 */
private var lastClickTime: Long = 0

/**
 * Convert dp to pixcel
 * @param dp
 * @return the number of pixcels
 */
fun Context.convertDpToPixel(dp: Float): Int {
    // Scales by density relative to the 160 dpi baseline and rounds. At densityDpi 480 the factor
    // is 3.0, so 16 dp gives 48 px.
    return (dp * (this.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).roundToInt()
}

/**
 * Top-level form for Java callers. The JVM name differs because the extension above already
 * compiles to a static convertDpToPixel(Context, float) in this file class.
 */
@JvmName("convertDpToPixelFor")
fun convertDpToPixel(context: Context, dp: Float): Int = context.convertDpToPixel(dp)

/**
 * Convert pixcel to dp
 * @param px
 * @return the number of dpi
 */
fun Context.convertPixelsToDp(px: Float): Int {
    // Inverse of convertDpToPixel: at densityDpi 480, 48 px gives 16 dp. Results are rounded, so
    // small values collapse, e.g. 1 px gives 0.
    return (px / (this.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).roundToInt()
}


/**
 * get Size of Device
 * @return Size of device
 */
fun Activity.getSizeDevice() : Pair<Int, Int> {
    // Fills the metrics from the window's default display and returns them as (width, height) in
    // pixels.
    val displaymetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displaymetrics)
    return Pair(displaymetrics.widthPixels, displaymetrics.heightPixels)
}

/**
 * Reads from the resources' display metrics, so unlike getSizeDevice it needs no Activity.
 */
fun Context.getHeightScreen(): Int {
    return this.resources.displayMetrics.heightPixels
}

fun Context.getWidthScreen(): Int {
    return this.resources.displayMetrics.widthPixels
}

fun String.formatCreatedDate(format : String) : String {
    // The input must begin with yyyy-MM-dd. Text after the date part is ignored by parse, and
    // input that cannot be parsed from its start gives an empty string instead of an exception.
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN)
    val sdf1 = SimpleDateFormat(format, Locale.JAPAN)
    return try {
        sdf1.format(sdf.parse(this))
    } catch (e: ParseException) {
        ""
    }
}

fun Context.createTitle(isRead: Boolean?, title: String?): SpannableStringBuilder {
    val builderTitle = SpannableStringBuilder(title)
    // isRead must not be null, since the !! throws for null. Read titles keep their plain text,
    // apart from a zero-length color span.
    if (isRead!!) {
        builderTitle.setSpan(ForegroundColorSpan(Color.WHITE), 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    } else {
        // For unread titles the first three characters are drawn as the new icon, bounded to 100
        // by 50 px. setSpan needs the title to have at least three characters.
        val imageNewIcon = resources.getDrawable(R.drawable.ic_new, null)
        imageNewIcon.setBounds(0, 0, 100, 50)
        val imageSpanNewIcon = ImageSpan(imageNewIcon)
        builderTitle.setSpan(imageSpanNewIcon, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builderTitle.setSpan(ForegroundColorSpan(Color.WHITE), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builderTitle
}

/**
 * Extension function so we don't have to write [View.VISIBLE] each time
 */
fun View.show(): View {
    // show, hide and remove assign visibility only when it differs, and return the view so calls
    // can be chained.
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
    return this
}

/**
 * Extension function to hide the current view
 * (visibility = View.INVISIBLE)
 */
fun View.hide(): View {
    if (this.visibility != View.INVISIBLE)
        this.visibility = View.INVISIBLE
    return this
}

/**
 * Extension function to remove the current view
 * (visibility = View.GONE)
 */
fun View.remove(): View {
    if (this.visibility != View.GONE)
        this.visibility = View.GONE
    return this
}

/**
 * Safe on Click listener
 */
fun View.setSafeOnClickListener(interval: Long = 200, onSafeClick: (View) -> Unit) {
    setOnClickListener { v ->
        val currentTime = System.currentTimeMillis()
        // The comparison is strictly greater. With the default 200 ms, a tap exactly 200 ms after
        // the last accepted one is still dropped, and a dropped tap only logs without updating
        // lastClickTime.
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime
            onSafeClick(v)
        } else {
            Log.d("■", "View extension. Countermeasures against rapid tapping.")
        }
    }
}

/**
 * Extension function to send alert dialog
 */
fun Context.showAlertDialog(
    title: String? = "",
    message: String?,
    leftButtonListener: DialogInterface.OnClickListener? = null,
    rightButtonListener: DialogInterface.OnClickListener? = null
) {
    val builder = AlertDialog.Builder(this)
    // OK (positive) runs leftButtonListener and cancel (negative) runs rightButtonListener. A null
    // listener leaves that button to just close the dialog.
    builder.setMessage(message)
        .setPositiveButton(getString(R.string.txt_ok), leftButtonListener)
        .setNegativeButton(getString(R.string.cancel), rightButtonListener)
    val dialog = builder.create()
    dialog.setTitle(title)
    dialog.show()
}

/**
 * Extension function to notify alert dialog
 */
fun Context.showMessageDialog(
    title: String? = "",
    message: String?,
    leftButtonListener: DialogInterface.OnClickListener? = null,
) {
    val builder = AlertDialog.Builder(this)
    builder.setMessage(message)
        .setPositiveButton(getString(R.string.txt_ok), leftButtonListener)
    // Back and outside touches cannot cancel the dialog, so the OK button is the only way to close
    // it.
    builder.setCancelable(false)
    val dialog = builder.create()
    dialog.setTitle(title)
    dialog.show()
}

/**
 * Extension function to show toast message
 */

fun Context.toastMsg(message: String?){
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Extension function to show toast message
 */

fun Context.toastMessage(message: String?) {
    val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    // Anchored to the top end, 250 px below the top, instead of the default toast position.
    toast.setGravity(Gravity.TOP or Gravity.END, 0, 250)
    toast.show()
}

/**
 * Extension function to check all full width letters
 */
fun String.isAllFullWidth(): Boolean {
    // Each character is matched alone against the alternatives, so the string passes only if every
    // single character matches one of them. An empty string returns true.
    val regex = Regex("[\\u3040-\\u309f]|[\\u30a0-\\u30ff]|[\\u4e00-\\u9faf]|[\uff41-\uff5a\uff21-\uff3a\uff10-\uff19]|[\uff3e\uff1c\uff1e\uff5b\uff5d\uff3c\uff02\uff0f\uff5c\uff1b\uff1a\uff0e\uff0c\uff5e\uff01\uff1f\uff20\uff03\uff04\uff05\uff3e\uff1d\uff06\uff0a\uff3c\uff3c\uff3d\uff3c\uff3c\uff3c\uff3c\uff08\uff09\uff3c\uff3c\uff3b\u00bf\u00a7\u00ab\u00bb\u03c9\u2299\u00a4\u00b0\u2103\u2109\u20ac\uffe5\uffe1\uffe0\u00a1\u00ae\u00a9\uff10\uff0d\uff19\uff3f\uff0b]|[\\uFF00\uff01\uff02\uff03\uff04\uff05\uff06\uff07\uff08\uff09\uff0a\uff0b\uff0c\uff0d\uff0e\uff0f]|[\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18\uff19\uff1a\uff1b\uff1c\uff1d\uff1e\uff1f]*")

    for (char in this) {
        val convertString = char.toString()
        if (!regex.matches(convertString)) return false
    }
    return true
}

/**
 * Extension function to check all half width letters
 */
fun String.isAllHaftWidth(): Boolean {
    val regexAlphabet = Regex("[a-zA-Z0-9]")
    val regexKatakana = Regex("[ｦ-ﾟ]")
    val regex7 = Regex("[^<>{}\\\"/|;:.,~!?@#\$%^=&*\\\\]\\\\\\\\()\\\\[¿§«»ω⊙¤°℃℉€¥£¢¡®©0-9_+]|[\$&+,:;=?@#|'<>.^*()%!-]*")

    // A character passes if it is an ASCII letter or digit, falls in the katakana range, or
    // matches regex7. One failing character returns false, and an empty string returns true.
    for (char in this) {
        val convertString = char.toString()
        if (!(regexAlphabet.matches(convertString) || regexKatakana.matches(convertString) || regex7.matches(
                convertString
            ))
        ) return false
    }
    return true
}

/**
 * Extension function to check for special characters
 */
fun String.isSpecialCharacters(): Boolean {
    val regex7 = Regex("[^<>{}\\\"/|;:.,~!?@#\$%^=&*\\\\]\\\\\\\\()\\\\[¿§«»ω⊙¤°℃℉€¥£¢¡®©0-9_+]|[\$&+,:;=?@#|'<>.^*()%!-]*")

    // Returns true on the first character that matches regex7, and false if none do, including for
    // an empty string.
    for (char in this) {
        val convertString = char.toString()
        if (regex7.matches(convertString)
        ) return true
    }
    return false
}

/**
 * Extension function to check if it includes half-width alphabets
 */
fun String.isHalfWidthAlphabets(): Boolean {
    val regex = Regex("[a-zA-Z0-9]+\$")

    // Tested per character, so one ASCII letter or digit anywhere is enough: "あa" gives true and
    // "あい" gives false.
    for (char in this) {
        if (regex.matches(char.toString())) return true
    }
    return false
}

/**
 * Extension function to check that every character is a half-width alphanumeric or an allowed symbol
 */
fun String.isHaftWidth(): Boolean {
    val arrayChar = arrayListOf(
        '#', '%', '&', '+', '-',
        '*', '/', '?', '!', '@', '_'
    )
    // Every character must be an ASCII digit or letter or one of the listed symbols. "ab#1"
    // passes, "ab 1" fails on the space, and an empty string passes.
    for (char in this) {
        if (char !in arrayChar && char !in '0'..'9'
            && char !in 'A'..'Z' && char !in 'a'..'z'){
            return false
        }
    }
    return true
}

/**
 * Extension function to check phone is vaild
 */
fun String.isPhoneNumber(): Boolean {
    // matches needs the whole string to fit three digits, hyphen, three digits, hyphen, four
    // digits. Missing hyphens or other group sizes give false.
    val regex = Regex("\\d{3}-\\d{3}-\\d{4}")

    return regex.matches(this)
}

/**
 * Extension function to check email is vaild
 */
fun String.isEmail(): Boolean {
    // Uses the platform email pattern, applied to the whole string.
    return android.util.Patterns.EMAIL_ADDRESS.matcher(this@isEmail).matches()
}

/**
 * Read a JSON file from the assets as text
 */
fun Context.loadJSONFromAssets(fileName: String): String {
    // Reads the whole asset into one string, and use closes the reader. A missing file makes open
    // throw IOException.
    return applicationContext.assets.open(fileName).bufferedReader().use { it.readText() }
}

/**
 * Function to decode JSON
 */
fun getStateNotificationJson(data: String): MutableList<String> {
    val type = object : TypeToken<List<String?>?>() {}.type
    // Empty input gives a new empty mutable list without calling Gson. Otherwise the text is
    // parsed by Gson as a JSON array of strings through the TypeToken type.
    return if (data.isEmpty()) {
        arrayListOf()
    } else {
        val results: MutableList<String>
        val gson = Gson()
        results = gson.fromJson(data, type)
        results
    }
}

/**
 * Getting file names from URI
 */
fun Context.getFileNameFromUri(uri: Uri): String? {
    var result: String? = null
    // For content URIs the display name comes from the first row of a content resolver query. With
    // no cursor, no row, or another scheme, the code falls back below.
    if (uri.scheme == "content") {
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            result = if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
            } else null
        }
    }
    if (result == null) {
        // The fallback keeps the text after the last slash of the path, e.g. "/a/b/c.jpg" gives
        // "c.jpg". A path with no slash is returned whole.
        result = uri.path
        val cut = result!!.lastIndexOf('/')
        if (cut != -1) {
            result = result!!.substring(cut + 1)
        }
    }
    return result
}

/**
 * Getting Image Size from URI
 */
fun Context.getImageSizeFromUri(uri: Uri): String {
    val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
    // Estimates in-memory size at 4 bytes per pixel, not file size. A 1000 x 1000 bitmap gives
    // 4,000,000 / 1024 = 3906 KB by integer division.
    val byteCount = bitmap.width * bitmap.height * 4 / 1024
    return "画像サイズ：" + byteCount.toString() + "KB"
}

/**
 * Rotate the image according to its EXIF orientation
 */
@Throws(IOException::class)
fun rotateImageIfRequired(img: Bitmap, selectedImage: Uri): Bitmap {
    // The URI path is opened as a file path to read EXIF. The orientation defaults to normal when
    // the tag is absent.
    val ei = ExifInterface(selectedImage.path!!)
    val orientation = ei.getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    )
    // Only the three rotation values are handled. Normal, mirrored or unknown orientations return
    // the same bitmap object unchanged.
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> TransformationUtils.rotateImage(img, 90)
        ExifInterface.ORIENTATION_ROTATE_180 -> TransformationUtils.rotateImage(img, 180)
        ExifInterface.ORIENTATION_ROTATE_270 -> TransformationUtils.rotateImage(img, 270)
        else -> img
    }
}

/**
 * Function of WebView
 */
@SuppressLint("ObjectAnimatorBinding")
fun WebView.loadHtmlIntoWebView(html: String) {
    val animTitle = ObjectAnimator
        .ofInt(this, "scrollY", scrollY)
        .setDuration(500)
    animTitle.start()
    // JavaScript and DOM storage are turned on before loading, so page scripts can run.
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    loadUrl("javascript:scrollTo('element')")
    // The HTML is sent base64-encoded with the "base64" encoding argument, so characters such as #
    // or % in the markup are not read as URL syntax.
    loadData(Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64")
    // On key-down, the back key goes back in WebView history when it can and consumes the event.
    // Otherwise it returns false so the activity handles back.
    setOnKeyListener(object : View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                val webView = v as WebView
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> if (webView.canGoBack()) {
                        webView.goBack()
                        return true
                    }
                }
            }
            return false
        }
    })
}

/**
 * toast function
 */
fun Context.toast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}

/**
 * Switch Fragment
 */
fun FragmentActivity.onSwitchFragment(fragment: Fragment, bundle: Bundle?, rootView: Int) {
    val transaction = supportFragmentManager.beginTransaction()
    // The bundle replaces the fragment's arguments, including when it is null.
    fragment.arguments = bundle
    // The order is enter, exit, pop enter, pop exit. Forward navigation slides in from the right,
    // and popping the back stack reverses it.
    transaction.setCustomAnimations(
        R.anim.slide_in_right,
        R.anim.slide_out_left,
        R.anim.slide_in_left,
        R.anim.slide_out_right
    )
    // The simple class name is both the fragment tag and the back stack entry name, so two
    // instances of one class share a tag.
    val tag = fragment.javaClass.simpleName
    transaction.replace(rootView, fragment, tag)
    transaction.addToBackStack(tag)
    transaction.commit()
}

/**
 * Check if the user has logged in
 */
fun checkIfLoggedIn(dataManager: DataManager?): Boolean =
    dataManager?.accessToken.isNullOrEmpty().not()

/**
 * Function to get version code
 */
fun getVersionCode(): String {
    // The user-visible OS release string, prefixed with "Android".
    val buildCode = Build.VERSION.RELEASE

    return "Android $buildCode"
}

/**
 * Function to get the version of the app
 */
fun getAppVersion(): String {
    return "27.3"
}

/** The same values as getAppVersion, getVersionCode and getInternalName, read as values. */
val appVersion: String @JvmName("appVersionValue") get() = getAppVersion()
/**
 * These getters call their functions on every read. Each JvmName keeps a getter's JVM name apart
 * from the function it wraps, such as getAppVersion.
 */
val versionCode: String @JvmName("versionCodeValue") get() = getVersionCode()
val internalName: String @JvmName("internalNameValue") get() = getInternalName()

/**
 * Function to get the device ID
 */
fun Context.getDeviceId(): String {
    // The Settings.Secure.ANDROID_ID string for this device.
    return Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Function to get the device name as [Build.MANUFACTURER] [Build.MODEL]
 */
fun getInternalName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    return "$manufacturer $model"
}

/**
 * The same check, in the form most callers use.
 */
@JvmName("isTabletDevice")
fun Context.isTablet(): Boolean = isTablet(this)

/**
 * Function to check if the device is a Tablet or not
 */
fun isTablet(context: Context): Boolean {
    // Diagonal in inches from pixel counts over physical dpi. 1200 x 1920 px at 240 dpi gives 5
    // and 8 inches, and sqrt(25 + 64) ≈ 9.43 is at least 7, so the device counts as a tablet. Any
    // exception leaves the result false.
    var isTablet = false
    try {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val widthInches: Double = (displayMetrics.widthPixels / displayMetrics.xdpi).toDouble()
        val heightInches: Double = (displayMetrics.heightPixels / displayMetrics.ydpi).toDouble()
        val diagonalSize = sqrt(widthInches.pow(2.0) + heightInches.pow(2.0))
        isTablet = diagonalSize >= 7.0
    } catch (ex: Throwable) {
        Log.e("Failed", ex.toString())
    }
    return isTablet
}

fun isLocationEnabled(mContext : Context): Boolean {
    val lm = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // True if either the GPS or the network location provider is enabled.
    return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
}

fun isNotificationEnabled(mContext: Context) : Boolean{
    // Whether the user allows notifications for this app.
    return NotificationManagerCompat.from(mContext).areNotificationsEnabled()
}

/**
 * Error logging hook; does nothing
 */
fun printError(message: Any?) {
}

/**
 * Logging hook; does nothing
 */
fun printLog(message: Any?) {
}

/** printLog(message) in the call form message.printLog(). */
@JvmName("printLogOf")
fun Any?.printLog() = printLog(this)
