/*
 * Decodes QR codes from CameraX frames and publishes the first non-empty text on event as a
 * QrCodeDetectedEvent, plus a QrScanAbortEvent on cancel. The view model is its own lifecycle
 * owner: a posted UI-thread task moves it to RESUMED, and onCleared moves it to DESTROYED.
 * onRequestAnalyze converts each frame on the IO dispatcher to a bitmap, then a ZXing luminance
 * source, then decodes it. Hits go into parsedQrSubject, which relays only the first.
 */
package jp.dordetia.android.mapplelink.qr

import android.graphics.Bitmap

import androidx.camera.core.ImageProxy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.alvavia.armyknife.android.extensions.UIHandler
import com.alvavia.armyknife.android.extensions.assertUIThread
import com.alvavia.armyknife.android.reactivex.with
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

import io.reactivex.subjects.PublishSubject

import jp.dordetia.android.mapplelink.qr.event.QrCodeDetectedEvent
import jp.dordetia.android.mapplelink.qr.event.QrScanAbortEvent

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class QrScannerViewModel : ViewModel(), LifecycleOwner, CoroutineScope {
    /**
     * Lifecycle override.
     */
    private val _lifecycle = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = _lifecycle

    /**
     * イベント通知
     */
    val event = PublishSubject.create<Any>()

    /**
     * イベントを中継するSubject
     */
    internal val parsedQrSubject = PublishSubject.create<String>()

    /**
     * 初期化処理。
     */
    init {
        // LiveStream解析を開始させる
        UIHandler.post {
            // The registry starts at INITIALIZED, so analysis jobs launched with launchWhenCreated
            // wait until this posted task has run on the UI thread.
            _lifecycle.currentState = Lifecycle.State.RESUMED
        }

        // QRコードが何か検出したらイベントを中継する
        parsedQrSubject
                .filter { it.isNotEmpty() }
                .firstElement()
                .subscribe { event.onNext(QrCodeDetectedEvent(it)) }
                .with(lifecycle, Lifecycle.Event.ON_DESTROY)
    }

    companion object {
        /**
         * Create by Activity.
         */
        fun from(activity: FragmentActivity): QrScannerViewModel {
            // Scoped to the activity, so the activity and all its fragments share one instance and
            // one event stream.
            return ViewModelProvider(activity).get(QrScannerViewModel::class.java)
        }

        /**
         * Create by Fragment.
         */
        fun from(fragment: Fragment): QrScannerViewModel {
            return from(fragment.requireActivity())
        }
    }

    /**
     * Work launched on the view model itself uses viewModelScope's context and is cancelled when
     * the view model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    override fun onCleared() {
        // Reaching DESTROYED disposes the relay subscription bound to ON_DESTROY and cancels
        // lifecycleScope work such as pending analysis.
        _lifecycle.currentState = Lifecycle.State.DESTROYED
    }

    fun onClickCancel() {
        assertUIThread()
        event.onNext(QrScanAbortEvent())
    }

    /**
     * use closes the frame whether decoding finds a code, finds nothing or throws, so CameraX can
     * deliver the next frame.
     */
    fun onRequestAnalyze(imageProxy: ImageProxy): Job = lifecycleScope.launchWhenCreated {
        imageProxy.use {
            try {
                // find from barcode
                val parsed = withContext(Dispatchers.IO) {
                    val byZxing = it.parseBitmap().parseZxingSource().parseFromZxing()
                    if (byZxing != null) {
                        return@withContext byZxing
                    }

                    return@withContext null
                }

                if (parsed != null) {
                    parsedQrSubject.onNext(parsed)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops. Any other failure, such as a
                // frame without a media image, is only logged and the frame is dropped.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Parse to bitmap.
     */
    private fun ImageProxy.parseBitmap(): Bitmap {
        val mediaImage = image ?: throw IllegalArgumentException("Camera2.Image not supported")

        val image = FirebaseVisionImage.fromMediaImage(
                mediaImage,
                when (imageInfo.rotationDegrees / 90 * 90) {
                    90 -> FirebaseVisionImageMetadata.ROTATION_90
                    180 -> FirebaseVisionImageMetadata.ROTATION_180
                    270 -> FirebaseVisionImageMetadata.ROTATION_270
                    else -> FirebaseVisionImageMetadata.ROTATION_0
                })

        return image.bitmap
    }

    private fun Bitmap.parseZxingSource(): LuminanceSource {
        // Holds one ARGB int per pixel, e.g. 307200 entries for 640x480. The stride equals width
        // because the array is packed.
        val pixels = IntArray(width * height)
        getPixels(pixels, 0, width, 0, 0, width, height)
        return RGBLuminanceSource(width, height, pixels)
    }

    private fun LuminanceSource.parseFromZxing(): String? {
        val bitmap = BinaryBitmap(HybridBinarizer(this))
        return try {
            val result = QRCodeReader().decode(bitmap)
            // Only QR_CODE results yield text. A frame with no readable code throws
            // ReaderException and yields null, so the caller skips it.
            if (result.barcodeFormat == BarcodeFormat.QR_CODE) {
                result.text
            } else {
                null
            }
        } catch (e: ReaderException) {
            null
        }
    }
}
