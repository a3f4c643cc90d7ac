/*
 * Shows the camera preview for QR scanning and passes each analysed camera frame to the shared
 * view model. Once the view exists, the camera is bound through the PermissionsDispatcher wrapper
 * generated for @RuntimePermissions. When permission is granted, a coroutine waits for the
 * ProcessCameraProvider and binds a back-camera preview plus latest-frame image analysis to the
 * view lifecycle. If the camera permission is missing at that moment, a dialog offers the app
 * settings screen or closing; both choices call viewModel.onClickCancel. Each onResume sends
 * screen-view analytics, including the name of the previous screen.
 */
package jp.dordetia.android.mapplelink.qr

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.altetra.cxensesdk.model.CustomParameter
import com.alvavia.armyknife.runtime.extensions.send
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.FragmentQrScannerBinding
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.getEventLogger
import jp.dordetia.android.mapplelink.utils.recoverPermissionRequestFailed
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.widget.MappleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.RuntimePermissions
import java.util.concurrent.CancellationException

@RuntimePermissions
class QrScannerFragment : Fragment() {
    private var trialDialog: Dialog? = null

    val viewModel by lazy { QrScannerViewModel.from(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentQrScannerBinding.inflate(inflater, container, false).apply {
            // Exposes the view model to the layout's data binding; using viewLifecycleOwner makes
            // bound observers follow the view, not the fragment, lifetime.
            viewModel = this@QrScannerFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The generated wrapper either calls bindCameraToLifecycle directly or asks for the
        // permission first, routing the answer through onRequestPermissionsResult below.
        bindCameraToLifecycleWithPermissionCheck()
        // The permission check inside runs synchronously, before any answer to a request started
        // on the previous line has arrived.
        showTrialDialog()
    }

    // Waits on the main thread until the camera provider future delivers its result through the channel
    private suspend fun getProcessCameraProvider(context: Context): ProcessCameraProvider {
        val future = ProcessCameraProvider.getInstance(context)
        // Channel() has no buffer, so a send waits until channel.receive() takes the value.
        val channel = Channel<ProcessCameraProvider>()

        // The listener runs only after the future completes, so future.get() returns at once; the
        // value then goes through the channel with the send extension on Dispatchers.Main.
        val listener = Runnable {
            channel.send(Dispatchers.Main, future.get())
        }

        return withContext(Dispatchers.Main) {
            future.addListener(listener, ContextCompat.getMainExecutor(context))
            try {
                channel.receive()
            } catch (e: CancellationException) {
                // Closing the channel on cancellation means a later listener send no longer waits
                // for a receiver that is gone; the exception is rethrown so the cancellation still
                // propagates.
                channel.close()
                throw e
            }
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    internal fun bindCameraToLifecycle() {
        // The coroutine belongs to the view lifecycle scope, so destroying the view cancels the
        // wait in getProcessCameraProvider.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val provider = getProcessCameraProvider(requireContext())
            startCameraPreviewImpl(provider)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Passes the result to the PermissionsDispatcher-generated handler, which calls
        // bindCameraToLifecycle on a grant or onNeverAskAgainCamera when the user has chosen never
        // to be asked again.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private suspend fun startCameraPreviewImpl(cameraProvider: ProcessCameraProvider): Camera =
        coroutineScope {
            // requireView() throws if the view is already gone; the surrounding coroutine's scope
            // is tied to the view to keep this reachable.
            val previewView = requireView().findViewById<PreviewView>(R.id.preview)
            val preview = Preview.Builder().build()
            // With KEEP_ONLY_LATEST, frames that arrive while the analyzer is busy are dropped and
            // only the newest waits. CameraX delivers no further frame until the current
            // ImageProxy is closed, so onRequestAnalyze must close it.
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build().also {
                    // The main executor makes onRequestAnalyze run on the main thread.
                    it.setAnalyzer(ContextCompat.getMainExecutor(requireContext())) { imageProxy ->
                        viewModel.onRequestAnalyze(imageProxy)
                    }
                }
            // preview設定
            preview.setSurfaceProvider(previewView.createSurfaceProvider())
            // lifecycleにバインド
            cameraProvider.bindToLifecycle(
                viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis
            )
        }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    internal fun onNeverAskAgainCamera() {
        requireActivity().recoverPermissionRequestFailed()
    }

    private fun showTrialDialog() {
        // The dialog appears only while CAMERA is not granted; when it is granted, nothing is
        // shown.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            MappleDialog()
                .setTitle(R.string.qrscanner_permission_error_dialog_title)
                .setMessage(R.string.qrscanner_permission_error_dialog_message)
                .setActionOne(
                    R.string.qrscanner_permission_error_dialog_button, R.color.textColorBlue,
                    object : MappleDialog.OnClickListener {
                        override fun onClick() {
                            openApplicationDetailsScreen()
                            viewModel.onClickCancel()
                        }
                    }
                )
                .setActionTwo(
                    R.string.qrscanner_permission_error_dialog_close_button,
                    R.color.colorTextDisable,
                    object : MappleDialog.OnClickListener {
                        override fun onClick() {
                            viewModel.onClickCancel()
                        }
                    }
                )
                .showDialog(childFragmentManager)
        }
    }

    /**
     * The package: URI opens this app's own details page, where the user can grant the camera
     * permission.
     */
    private fun openApplicationDetailsScreen() {
        val intent = Intent(
            ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${requireContext().packageName}")
        ).apply {
            // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task instead of on top
            // of this one.
            flags = FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    override fun onResume() {


        Log.d("■","QrScannerFragment.onResume")

        super.onResume()

        // The member id from dataManager is sent as login_id below.
        val dataManager = (requireActivity().application as MappleApplication).dataManager

        // The previous screen is read from the hosting activity's intent extra "previous_url".
        var strPreviousDisplay = requireActivity().intent.getStringExtra("previous_url")

        // A missing or empty extra falls back to the fixed label, so for example an intent without
        // "previous_url" logs previous_display as その他.
        if (strPreviousDisplay==null || strPreviousDisplay == "" || strPreviousDisplay.isEmpty() || strPreviousDisplay.length<=0){

            strPreviousDisplay =  "その他"
        }

        Log.d("■","QrScannerFragment.onResume:previous:"+strPreviousDisplay)


        // Only login_id and previous_display carry values; all other fields are sent as empty
        // strings.
        val events = listOf(
            Event("session_count", ""),
            Event("authcode", ""),
            Event("login_id", dataManager.memberId),
            Event("lat", ""),
            Event("lon", ""),
            Event("product_id", ""),
            Event("previous_display", strPreviousDisplay),
        )
        getEventLogger().sendEvent("qr_readscrn", events)



        // The performance event uses the same name, "qr_readscrn", but carries only
        // previous_display.
        val parameters = listOf(
            CustomParameter("previous_display",strPreviousDisplay))
        (requireActivity().application as MappleApplication).getPianoEventLogger()
            .sendPerformanceEvent("qr_readscrn", parameters)
    }

    override fun onDestroy() {
        super.onDestroy()
        trialDialog?.dismiss()
    }
}
