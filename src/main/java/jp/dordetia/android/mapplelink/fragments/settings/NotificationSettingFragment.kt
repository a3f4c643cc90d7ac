/*
 * Shows the app's notification setting screen and keeps a view-model flag and a saved preference
 * matched to whether the system allows this app's notifications. Each resume reads the system
 * state. If notifications are off and no prompt is attached, it shows a bottom dialog whose
 * confirm action opens the system notification settings. Tapping the setting row, or a click event
 * from the view model, shows the same dialog. When the settings screen returns with request code
 * 101, the flag and the stored preference are read again.
 */
package jp.dordetia.android.mapplelink.fragments.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import io.reactivex.disposables.Disposable
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentNotificationSettingBinding
import jp.dordetia.android.mapplelink.widget.BottomDialog

class NotificationSettingFragment :
    BaseFragment<NotificationSettingViewModel, FragmentNotificationSettingBinding>() {

    private var _binding: FragmentNotificationSettingBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * outside that span.
     */
    private val binding get() = _binding!!

    override val titleToolBar: Int
        get() = 0
    override val resourceLayout: Int
        get() = R.layout.fragment_notification_setting

    override fun createViewModel(): Class<NotificationSettingViewModel> =
        NotificationSettingViewModel::class.java

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentNotificationSettingBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment instance
        // itself lives on.
        _binding = null
    }

    override fun screenId(): ScreenId = ScreenId.NotificationSettingFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The row tap shows the prompt whether or not notifications are already enabled.
        view.findViewById<TextView>(R.id.tvSettingNotify).setOnClickListener {
            showPermission(context!!)
        }
    }

    override fun initView() {
        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed()
            }
        })
    }

    override fun initData() {
        val disposable: Disposable = viewModel.transform().triggerClick
            .subscribe {
                showPermission(context!!)
            }
        addToDisposable(disposable)
    }

    override fun onResume() {
        super.onResume()
        if (!NotificationManagerCompat.from(context!!).areNotificationsEnabled()) {
            viewModel.isTurnOn.set(false)
            // The tag lookup keeps a second dialog from stacking when the fragment resumes while
            // the prompt is still attached.
            if (childFragmentManager.findFragmentByTag("NotificationSettingFragment") == null) {
                showPermission(context!!)
            }
        } else {
            viewModel.isTurnOn.set(true)
        }
        // Saved on every resume, so the stored value follows changes the user made in system
        // settings while away from this screen.
        dataManager.saveOnNotification(NotificationManagerCompat.from(context!!).areNotificationsEnabled())
    }

    private fun openSettingNotiApp() {
        val intent = Intent()
        //8.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context!!.packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context!!.packageName)
            intent.putExtra("app_uid", context!!.applicationInfo.uid)
        }

        // This request code is the one onActivityResult matches to refresh the state.
        startActivityForResult(intent, 101)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked; the enabled state is read from the system again instead.
        if (requestCode == 101) {
            viewModel.isTurnOn.set(
                NotificationManagerCompat.from(
                    context!!
                ).areNotificationsEnabled()
            )
            dataManager.saveOnNotification(NotificationManagerCompat.from(context!!).areNotificationsEnabled())
        }
    }

    private fun showPermission(mContext: Context) {
        // The first callback dismisses the tagged dialog and opens settings, the middle slot gets
        // null, and the last callback only dismisses. Dismissal finds the dialog by the tag passed
        // to show, so changing that tag breaks these callbacks and the resume check.
        val dialog = BottomDialog({ v ->
            val fragment = childFragmentManager.findFragmentByTag("NotificationSettingFragment")
            fragment?.let {
                (it as BottomDialog).dismiss()
            }
            openSettingNotiApp()
        }, null, { v ->
            val fragment = childFragmentManager.findFragmentByTag("NotificationSettingFragment")
            fragment?.let {
                (it as BottomDialog).dismiss()
            }
        })
        dialog.txtMessage = mContext.getString(R.string.message_setting_notification)
        dialog.txtActionOne = mContext.getString(R.string.open_setting)
        dialog.txtActionMore = mContext.getString(R.string.cancel)
        dialog.drawableId = R.drawable.onboarding_1
        dialog.show(childFragmentManager, "NotificationSettingFragment")
    }
}
