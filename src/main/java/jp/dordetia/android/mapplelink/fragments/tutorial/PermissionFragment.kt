/*
 * Drives a tutorial screen that guides the user through granting fine location access, and
 * background access from API 29, turning on device location, and enabling notifications. It shows
 * a checked or unchecked icon for the location and notification rows. The first location tap
 * starts runtime permission requests, while later taps open system settings screens through
 * explanatory dialogs. Results come back through onRequestPermissionsResult and onActivityResult,
 * which refresh the icons and chain the next missing step. onResume refreshes both icons, so
 * changes made elsewhere show when the user returns.
 */
package jp.dordetia.android.mapplelink.fragments.tutorial

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.GoogleApiClient
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.FragmentPermissionBinding
import jp.dordetia.android.mapplelink.widget.MappleDialog

class PermissionFragment: Fragment() {
    /**
     * The result callbacks below dispatch on these codes, so each value only needs to stay
     * distinct from the other codes handled by the same callback.
     */
    companion object {
        const val PERMISSIONS_REQUEST_LOCATION_DIALOG = 102
        const val PERMISSIONS_REQUEST_BACKGROUNDLOCATION_DIALOG = 103
        const val PERMISSIONS_REQUEST_LOCATION_COARSE_DIALOG = 106 // Android 12
        const val REQUEST_GPS_SETTING = 101
        const val REQUEST_APPLICATION_DETAILS = 104
        const val REQUEST_NOTIFY = 201
        const val PERMISSIONS_REQUEST_NOTIFICATION_DIALOG = 105
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold the destroyed
     * view hierarchy.
     */
    private var _binding: FragmentPermissionBinding? = null
    /**
     * Throws if read while _binding is null, so it is only usable while the view exists; onResume
     * and both result callbacks rely on it.
     */
    private val binding get() = _binding!!

    private var googleApiClient : GoogleApiClient? = null
    /**
     * True until the first location tap runs requestPermissionLocation; after that, taps take the
     * settings-screen branches in setupPermissionLocation. It is a plain field, so a newly created
     * fragment instance starts at true again.
     */
    private var isFirstCheckedLocation = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPermissionBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks for notification permission on entry only when isAllowNotificationPermission
        // reports false, which can only happen on API 33 and up.
        if (! isAllowNotificationPermission()) {
            requestNotificationPermission()
        }

        // From API 31 a different location explanation image is shown.
        if (Build.VERSION.SDK_INT >= 31) {
            binding.contentLocation.setImageResource(R.drawable.content_permission_over12)
        }

        // The check icon and the row image trigger the same action, as do the two notification
        // views below.
        binding.imbLocation.setOnClickListener {
            setupPermissionLocation()
        }

        binding.imgLocation.setOnClickListener {
            setupPermissionLocation()
        }

        binding.imbNotify.setOnClickListener {
            openNotifySettingScreen()
        }

        binding.imgNotify.setOnClickListener {
            openNotifySettingScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here picks up changes the user made in system settings while the fragment was
        // paused.
        updateStatusLocation()
        updateStatusNotify()
    }

    private fun updateStatusLocation() {
        // The location row counts as done only when fine location is granted and device location
        // is on; background permission is not checked here.
        if (isAllowLocationPermission() && isGpsEnabled()) {
            binding.imbLocation.setImageDrawable(resources.getDrawable(R.drawable.checked, null))
        } else {
            binding.imbLocation.setImageDrawable(resources.getDrawable(R.drawable.unchecked, null))
        }
    }

    private fun updateStatusNotify() {
        // Reflects whether the app's notifications are enabled as a whole, covering both the
        // runtime permission and the settings toggle.
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            binding.imbNotify.setImageDrawable(resources.getDrawable(R.drawable.checked, null))
        } else {
            binding.imbNotify.setImageDrawable(resources.getDrawable(R.drawable.unchecked, null))
        }
    }

    private fun setupPermissionLocation() {
        // The first tap goes through runtime permission requests; later taps send the user to
        // settings, since the runtime prompt has already been tried once.
        if (isFirstCheckedLocation) {
            requestPermissionLocation()
        } else {
            // Checks run in order: fine permission, device location, then background (API 29 and
            // up); the first missing item picks the screen. Example on API 30 with fine granted,
            // location on and background denied: the dialog opens, then the app details screen.
            // With everything in place the app details screen opens anyway.
            if (Build.VERSION.SDK_INT >= 29) {
                if (! isAllowLocationPermission()) {
                    openApplicationDetailsScreenWithDialog()
                } else if (! isGpsEnabled()) {
                    openSettingGPS()
                } else if (! isAllowBackgroundLocationPermission()) {
                    openApplicationDetailsScreenWithDialog()
                } else {
                    openApplicationDetailsScreen()
                }
            } else {
                if (! isAllowLocationPermission()) {
                    openApplicationDetailsScreenWithDialog()
                } else if (! isGpsEnabled()) {
                    openSettingGPS()
                } else {
                    openApplicationDetailsScreen()
                }
            }
        }
    }

    private fun openNotifySettingScreen() {
        val settingIntent = Intent()
        // API 26 and up passes the package through the Settings extra; the other branch passes the
        // package and uid under plain string keys instead.
        if (Build.VERSION.SDK_INT >= 26) {
            settingIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            settingIntent.putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
        } else {
            settingIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            settingIntent.putExtra("app_package", requireActivity().packageName)
            settingIntent.putExtra("app_uid", requireActivity().applicationInfo.uid)
        }
        // The REQUEST_NOTIFY code makes onActivityResult refresh only the notification icon on
        // return.
        startActivityForResult(settingIntent, REQUEST_NOTIFY)
    }

    private fun isGpsEnabled() : Boolean {
        var locationMode = 0

        // Any location mode other than off counts as enabled, so a high-accuracy or battery-saving
        // mode returns true. If the setting cannot be read, location is treated as off.
        try {
            locationMode = Settings.Secure.getInt(
                requireContext().contentResolver,
                Settings.Secure.LOCATION_MODE
            )

            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            return false
        }
    }

    private fun isAllowLocationPermission() : Boolean {
        // Only fine location is checked, so a coarse-only grant counts as not allowed; that drives
        // the re-request in onRequestPermissionsResult on API 31 and up.
        val allowLocation = ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
        return allowLocation == PackageManager.PERMISSION_GRANTED
    }

    private fun isAllowBackgroundLocationPermission() : Boolean {
        // Only called on paths guarded by API 29 or higher.
        val allowBackgroundLocation = ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        return allowBackgroundLocation == PackageManager.PERMISSION_GRANTED
    }

    private fun isAllowNotificationPermission() : Boolean {
        // Returns false only when the permission is not granted and no rationale would be shown.
        // On SDK below 33 it always returns true.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                return false
            } else {
                return true
            }
        } else {
            return true
        }
    }

    private fun openSettingGPS() {
        val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // This request code lands in the location branch of onActivityResult.
        startActivityForResult(intent, REQUEST_GPS_SETTING)
    }

    private fun continueSettingGPS() {
        // Shows a dialog whose single button reopens the location settings screen; used when
        // permission is granted but device location is still off.
        MappleDialog()
            .setTitle(R.string.permission_continue_setting_gps_dialog_title)
            .setMessage(R.string.permission_continue_setting_gps_dialog_message)
            .setActionOne(R.string.permission_continue_setting_gps_dialog_button, R.color.textColorBlue, object: MappleDialog.OnClickListener {
                override fun onClick() {
                    openSettingGPS()
                }
            })
            .showDialog(childFragmentManager)
    }

    private fun openApplicationDetailsScreen() {
        // The package: URI opens the details page for this app, where the user can change its
        // permissions.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${requireContext().packageName}"))
        startActivityForResult(intent, REQUEST_APPLICATION_DETAILS)
    }

    private fun openApplicationDetailsScreenWithDialog() {
        // The explanation text differs between API 29 and up, where background access exists, and
        // older levels.
        val messageId = if (Build.VERSION.SDK_INT >= 29) {
            R.string.permission_application_details_information_dialog_message
        } else {
            R.string.permission_qless_application_details_information_dialog_message
        }
        MappleDialog()
            .setTitle(R.string.permission_application_details_information_dialog_title)
            .setMessage(messageId)
            .setActionOne(R.string.permission_application_details_information_dialog_button, R.color.textColorBlue, object: MappleDialog.OnClickListener {
                override fun onClick() {
                    openApplicationDetailsScreen()
                }
            })
            .showDialog(childFragmentManager)
    }

    /**
     * Each API branch checks fine permission, then background (API 30 and up only), then device
     * location, stopping at the first missing item; runtime request results continue in
     * onRequestPermissionsResult.
     */
    private fun requestPermissionLocation() {
        // On API 30 and up fine location is requested alone; background access is asked for
        // afterwards in a separate step.
        if (Build.VERSION.SDK_INT >= 30) { // Android 11
            if (! isAllowLocationPermission()) {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_LOCATION_DIALOG)
            } else if (! isAllowBackgroundLocationPermission()) {
                requestPermissionBackgourndLocationWithDialog()
            } else if (! isGpsEnabled()) {
                openSettingGPS()
            } else {
                openApplicationDetailsScreen()
            }
        } else if (Build.VERSION.SDK_INT >= 29) { // Android 10
            if (! isAllowLocationPermission()) {
                MappleDialog()
                    .setTitle(R.string.permission_q_location_dialog_title)
                    .setMessage(R.string.permission_q_location_dialog_message)
                    .setActionOne(R.string.permission_q_location_dialog_button, R.color.textColorBlue, object: MappleDialog.OnClickListener {
                        override fun onClick() {
                            // On API 29 both permissions are requested together in one call after
                            // the explanatory dialog.
                            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            requestPermissions(permissions, PERMISSIONS_REQUEST_LOCATION_DIALOG)
                        }
                    })
                    .showDialog(childFragmentManager)
            } else if (! isGpsEnabled()) {
                openSettingGPS()
            } else {
                openApplicationDetailsScreen()
            }
        } else { // Android 9 and before
            if (! isAllowLocationPermission()) {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_LOCATION_DIALOG)
            } else if (! isGpsEnabled()) {
                openSettingGPS()
            } else {
                openApplicationDetailsScreen()
            }
        }

        // Cleared whichever branch ran, even if the dialog is dismissed, so the next tap takes the
        // settings path in setupPermissionLocation.
        isFirstCheckedLocation = false
    }

    private fun requestPermissionFineLocation() { // Android 12 only
        // Re-asks for fine location under a separate request code whose result handler does not
        // request it again, so the retry happens at most once per chain.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_LOCATION_COARSE_DIALOG)
    }

    private fun requestPermissionBackgourndLocation() {
        // Background access is requested on its own; its result handler then only follows up on
        // device location.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), PERMISSIONS_REQUEST_BACKGROUNDLOCATION_DIALOG)
    }

    private fun requestPermissionBackgourndLocationWithDialog() {
        MappleDialog()
            .setTitle(R.string.permission_continue_backgroundlocation_dialog_title)
            .setMessage(R.string.permission_continue_backgroundlocation_dialog_message)
            .setActionOne(R.string.permission_continue_backgroundlocation_dialog_button, R.color.textColorBlue, object: MappleDialog.OnClickListener {
                override fun onClick() {
                    requestPermissionBackgourndLocation()
                }
            })
            .showDialog(childFragmentManager)
    }

    private fun requestNotificationPermission() {
        // Reached only when isAllowNotificationPermission returns false, which happens only on API
        // 33 and up.
        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), PERMISSIONS_REQUEST_NOTIFICATION_DIALOG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other code is treated as a return from a location-related screen.
        if (REQUEST_NOTIFY == requestCode) {
            updateStatusNotify()
        } else {
            updateStatusLocation()

            // Only a return from the app details screen chains to the location prompt, and only
            // when permission is now granted but device location is off.
            if (REQUEST_APPLICATION_DETAILS == requestCode && isAllowLocationPermission() && ! isGpsEnabled()) {
                continueSettingGPS()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (PERMISSIONS_REQUEST_LOCATION_DIALOG == requestCode) {
            updateStatusLocation()
            // Example on API 31: if the user grants only approximate location, fine is still
            // denied and requestPermissionFineLocation asks once more. If fine is granted but
            // background is not, the background dialog comes next. With both granted and location
            // off, the location settings prompt appears.
            if (Build.VERSION.SDK_INT >= 31) { // Android 12
                if (isAllowLocationPermission()) {
                    if (! isAllowBackgroundLocationPermission()) {
                        requestPermissionBackgourndLocationWithDialog()
                    } else if (! isGpsEnabled()) {
                        continueSettingGPS()
                    }
                } else {
                    requestPermissionFineLocation()
                }
            } else if (Build.VERSION.SDK_INT >= 30) { // Android 11
                // On API 30 a fine denial ends the chain without a retry.
                if (isAllowLocationPermission()) {
                    if (! isAllowBackgroundLocationPermission()) {
                        requestPermissionBackgourndLocationWithDialog()
                    } else if (! isGpsEnabled()) {
                        continueSettingGPS()
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 29) { // Android 10
                // On API 29 background was requested together with fine, so only device location
                // is followed up.
                if (isAllowLocationPermission() && ! isGpsEnabled()) {
                    continueSettingGPS()
                }
            } else {
                if (isAllowLocationPermission() && ! isGpsEnabled()) {
                    continueSettingGPS()
                }
            }
        } else if (PERMISSIONS_REQUEST_BACKGROUNDLOCATION_DIALOG == requestCode) {
            updateStatusLocation()
            // This code is only requested from API 30 and up paths, so older levels need no
            // follow-up.
            if (Build.VERSION.SDK_INT >= 30) { // Android 11
                if (isAllowLocationPermission() && ! isGpsEnabled()) {
                    continueSettingGPS()
                }
            }
        } else if (PERMISSIONS_REQUEST_LOCATION_COARSE_DIALOG == requestCode) { // Android 12 only
            updateStatusLocation()
            if (Build.VERSION.SDK_INT >= 31) { // Android 12
                // Same follow-up as the API 31 branch above, except that a second fine denial ends
                // the chain here.
                if (isAllowLocationPermission()) {
                    if (! isAllowBackgroundLocationPermission()) {
                        requestPermissionBackgourndLocationWithDialog()
                    } else if (! isGpsEnabled()) {
                        continueSettingGPS()
                    }
                }
            }
        }
    }

    /**
     * Returns true only when fine location is granted and notifications are enabled; unlike the
     * location icon, it ignores device location and background access.
     */
    fun checkAllowAllPermissions(): Boolean {

        val isAllowLocation = ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val isAllowNotification = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        return isAllowLocation && isAllowNotification
    }
}
