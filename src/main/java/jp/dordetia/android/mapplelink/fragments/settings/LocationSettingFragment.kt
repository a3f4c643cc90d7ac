/*
 * Shows whether location can be used and leads the user to the system screens that turn it on.
 * Location counts as on only when GPS is enabled and fine location permission is granted.
 * updateStatusLocation writes that to the view model's isTurnOn on each resume and each activity
 * result. A tap on the notify text, a click from the view model, or opening the screen while
 * location is off shows a bottom dialog whose first action runs clickOnOffLocation. Returning from
 * GPS settings with GPS on but permission missing brings up a second dialog that leads to app
 * details.
 */
package jp.dordetia.android.mapplelink.fragments.settings

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.Navigator
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentLocationSettingBinding
import jp.dordetia.android.mapplelink.widget.BottomDialog
import jp.dordetia.android.mapplelink.widget.MappleDialog

/**
 * 位置情報設定画面
 */
class LocationSettingFragment :
    BaseFragment<LocationSettingViewModel, FragmentLocationSettingBinding>() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView. Reading binding outside
     * that window throws a NullPointerException.
     */
    private var _binding: FragmentLocationSettingBinding? = null
    private val binding get() = _binding!!
    override fun createViewModel(): Class<LocationSettingViewModel> =
        LocationSettingViewModel::class.java
    override val titleToolBar: Int = 0
    override val resourceLayout = R.layout.fragment_location_setting
    override fun screenId(): ScreenId = ScreenId.LocationSettingFragment

    companion object {
        /**
         * Request codes let onActivityResult tell which settings screen returned. Only
         * REQUEST_GPS_SETTING gets extra handling there.
         */
        const val REQUEST_GPS_SETTING = 101

        const val REQUEST_APPLICATION_DETAILS = 104
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLocationSettingBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from keeping the destroyed view hierarchy,
        // since the fragment can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvSettingNotify).setOnClickListener {
            showPermission(context!!)
        }
    }

    override fun initView() {
        binding.headerView.setOnPressed(
            object : HeaderView.OnBackPressedListener {
                override fun onClick() {
                    navigator.onBackPressed()
                }
            }
        )
        // Prompts at once when either condition for the on state is missing. For example, GPS on
        // but permission denied still shows the dialog.
        if (!isGpsEnabled() || !isAllowLocationPermission()) {
            showPermission(context!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, because GPS or permission can change in another app while
        // this screen is paused.
        updateStatusLocation()
    }

    override fun initData() {
        val output = viewModel.transform()
        // Each onClick in the view model opens the dialog. Because the subject is a
        // BehaviorSubject, a click emitted before this subscription is replayed to it when it
        // subscribes.
        addToDisposable(output.triggerClick.subscribe {
            showPermission(context!!)
        })
    }

    private fun isGpsEnabled(): Boolean {
        // Any location mode other than LOCATION_MODE_OFF counts as enabled. A missing setting is
        // caught and counts as disabled.
        return try {
            Settings.Secure.getInt(
                context!!.contentResolver, Settings.Secure.LOCATION_MODE
            ) != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    private fun isAllowLocationPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Background location permission exists only from Android Q, and clickOnOffLocation calls this
     * only on Q and later.
     */
    private fun isAllowBackgroundLocationPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            requireActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun showPermission(mContext: Context) {
        // Both non-null callbacks look up the dialog by the tag used in show below and dismiss it
        // if it is found. The first callback then runs clickOnOffLocation.
        val bottom = BottomDialog({
            val bottomTemp =
                childFragmentManager.findFragmentByTag("LocationSettingFragment")
            if (bottomTemp != null) {
                (bottomTemp as BottomDialog).dismiss()
            }
            clickOnOffLocation()
        }, null, {
            val bottomTemp =
                childFragmentManager.findFragmentByTag("LocationSettingFragment")
            if (bottomTemp != null) {
                (bottomTemp as BottomDialog).dismiss()
            }
        })
        bottom.txtMessage = mContext.getString(R.string.message_setting_location)
        bottom.txtActionOne = mContext.getString(R.string.open_setting_location)
        bottom.txtActionMore = mContext.getString(R.string.cancel)
        bottom.drawableId = R.drawable.onboarding_2
        // This tag must match the one the callbacks above pass to findFragmentByTag, or they
        // cannot find the dialog to dismiss it.
        bottom.show(childFragmentManager, "LocationSettingFragment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes the on state for every returning request, before the GPS-specific check below.
        updateStatusLocation()

        if (requestCode == REQUEST_GPS_SETTING) {
            // Example: the user turned GPS on in settings but has not granted fine location. This
            // dialog then offers the app details screen, where the permission can be granted.
            if (isGpsEnabled() && !isAllowLocationPermission()) {
                MappleDialog().setTitle(R.string.locationsetting_continue_application_details_dialog_title).setMessage(
                    R.string.locationsetting_continue_application_details_dialog_message
                ).setActionOne(
                    R.string.locationsetting_continue_application_details_dialog_button,
                    R.color.textColorBlue,
                    object : MappleDialog.OnClickListener {
                        override fun onClick() {
                            openApplicationDetailsScreen()
                        }
                    }).showDialog(childFragmentManager)
            }
        }
    }

    private fun updateStatusLocation() {
        viewModel.isTurnOn.set(isGpsEnabled() && isAllowLocationPermission())
    }

    private fun openSettingGPS() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResult(intent, REQUEST_GPS_SETTING)
    }

    /**
     * アプリケーション詳細設定画面を開く
     */
    private fun openApplicationDetailsScreen() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + requireContext().packageName)
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivityForResult(intent, REQUEST_APPLICATION_DETAILS)
    }

    /**
     * 初回または拒否の場合、アプリケーション詳細設定画面を開くアラートを出す
     */
    private fun openApplicationDetailsScreenWithDialog() {
        // Android Q and later gets one message string and older versions another.
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            R.string.permission_application_details_information_dialog_message
        } else {
            R.string.permission_qless_application_details_information_dialog_message
        }

        MappleDialog().setTitle(R.string.permission_application_details_information_dialog_title)
            .setMessage(message)
            .setActionOne(R.string.permission_application_details_information_dialog_button,
                R.color.textColorBlue,
                object : MappleDialog.OnClickListener {
                    override fun onClick() {
                        openApplicationDetailsScreen()
                    }
                }).showDialog(childFragmentManager)
    }

    private fun clickOnOffLocation() {
        // GPS off always goes to the GPS settings first. On Q and later with GPS on, a missing
        // background permission shows the explanatory dialog before app details, and a granted one
        // opens app details directly. Below Q, GPS on goes straight to app details.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!isGpsEnabled()) {
                openSettingGPS()
            } else if (!isAllowBackgroundLocationPermission()) {
                openApplicationDetailsScreenWithDialog()
            } else {
                openApplicationDetailsScreen()
            }
        } else {
            if (!isGpsEnabled()) {
                openSettingGPS()
            } else {
                openApplicationDetailsScreen()
            }
        }
    }
}
