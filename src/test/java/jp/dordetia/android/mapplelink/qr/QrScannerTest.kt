package jp.dordetia.android.mapplelink.qr

import android.Manifest
import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.impl.TagBundle
import androidx.camera.lifecycle.ProcessCameraProvider
import org.robolectric.RobolectricTestRunner
import com.google.zxing.BarcodeFormat
import jp.dordetia.android.mapplelink.TestServer
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class QrScannerTest {
    private val printedBook = "https://app-web.example/qr/?bicd=9784000000101&qr_source=guidebook"

    /**
     * Scanning: the scanner screen hands camera frames to the analyzer; the first code read
     * ends the screen with it as the "data" result, later frames change nothing.
     */
    @Test
    fun theFirstCodeInTheCameraFramesIsTheScreensResult() {
        val activity = Robolectric.buildActivity(QrScannerActivity::class.java).setup().get()
        val viewModel = QrScannerViewModel.from(activity)

        viewModel.onRequestAnalyze(frame(null, 0))
        viewModel.onRequestAnalyze(frame(printedBook, 90))
        waitUntil { activity.isFinishing }
        viewModel.onRequestAnalyze(frame("https://app-web.example/qr/?bicd=other", 0))
        waitUntil { false }

        val shadow = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(printedBook, shadow.resultIntent.getStringExtra("data"))
    }

    /** With the camera allowed, the screen asks CameraX for the camera, which its default configuration sets up. */
    @Test
    fun withTheCameraAllowedCameraXStarts() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Robolectric.buildActivity(QrScannerActivity::class.java).setup()

        val cameras = ProcessCameraProvider.getInstance(app)   // "CameraX is not configured properly" without it
        TestServer.idleUntil { cameras.isDone }
        assertTrue(cameras.get().availableCameraInfos.isEmpty())   // the host has no camera to bind
    }

    /** Runs the main looper (the analyzer decodes on an io thread) until done or about 3 s. */
    private fun waitUntil(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** A YUV_420_888 camera frame showing the QR code of text (or a blank page for null). */
    private fun frame(text: String?, rotationDegrees: Int): ImageProxy {
        val size = 240
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, size, size) }
        val luma = ByteArray(size * size) { i ->
            if (matrix != null && matrix[i % size, i / size]) 0 else 255.toByte()
        }
        val chroma = ByteArray(size * size / 4) { 128.toByte() }
        val planes = arrayOf(plane(luma, size), plane(chroma, size / 2), plane(chroma.copyOf(), size / 2))
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = size
            override fun getHeight() = size
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = planes
            override fun close() {}
        }
        val info = ImmutableImageInfo.create(TagBundle.emptyBundle(), 0L, rotationDegrees, Matrix(), 0)
        return object : ImageProxy {
            override fun close() {}
            override fun getCropRect() = Rect(0, 0, size, size)
            override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getHeight() = size
            override fun getWidth() = size
            override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
            override fun getImageInfo(): ImageInfo = info
            override fun getImage(): Image = image
        }
    }

    private fun plane(bytes: ByteArray, rowStride: Int) = object : Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }
}
