/*
 * Gates camera binding on the CAMERA permission. bindCameraToLifecycleWithPermissionCheck binds at
 * once if the permission is held, and otherwise requests it under request code 0.
 * onRequestPermissionsResult binds only when that code comes back and PermissionUtils verifies the
 * grant results.
 */
package jp.dordetia.android.mapplelink.qr

import permissions.dispatcher.PermissionUtils

private const val REQUEST_BINDCAMERATOLIFECYCLE = 0

private val PERMISSION_BINDCAMERATOLIFECYCLE =
    arrayOf("android.permission.CAMERA")


/**
 * Place this in [QrScannerFragment.onRequestPermissionsResult].
 */
internal fun QrScannerFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        REQUEST_BINDCAMERATOLIFECYCLE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                bindCameraToLifecycle()
            }
        }
    }
}

/**
 * Call need permission process.
 */
internal fun QrScannerFragment.bindCameraToLifecycleWithPermissionCheck() {
    ((requireActivity())).let {
        if (PermissionUtils.hasSelfPermissions(it, *PERMISSION_BINDCAMERATOLIFECYCLE)) {
            bindCameraToLifecycle()
        } else {
            // The answer arrives in onRequestPermissionsResult above, so the fragment's own result
            // callback has to forward to it.
            this@bindCameraToLifecycleWithPermissionCheck.requestPermissions(
                PERMISSION_BINDCAMERATOLIFECYCLE,
                REQUEST_BINDCAMERATOLIFECYCLE
            )
        }
    }
}
