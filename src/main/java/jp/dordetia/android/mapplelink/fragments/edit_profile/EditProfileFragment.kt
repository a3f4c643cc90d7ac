/*
 * Shows a profile edit screen whose fields are bound to EditProfileViewModel and which also offers
 * unsubscribing. initView forwards the header back press, the switch and five dropdowns into the
 * view model's observable fields. initData calls checkLoginSNS, passes the unsubscribe trigger to
 * transform, and subscribes to the returned streams, registering each Disposable through
 * addToDisposable. Unsubscribing goes from an UNSUBSCRIBE click to a confirm dialog, then
 * triggerUnSubscribe, then unSubscribeSubject, then a success dialog whose OK navigates back with
 * UN_SUBSCRIBE set. The binding is released in onDestroyView, so deferred UI callbacks check
 * _binding before touching views.
 */
package jp.dordetia.android.mapplelink.fragments.edit_profile

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import io.reactivex.subjects.BehaviorSubject
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.BaseFragment
import jp.dordetia.android.mapplelink.base.ScreenId
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.FragmentEditProfileBinding
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.RxBus
import jp.dordetia.android.mapplelink.utils.eventLogger
import jp.dordetia.android.mapplelink.utils.showAlertDialog
import jp.dordetia.android.mapplelink.utils.toastMsg
import jp.dordetia.android.mapplelink.widget.BottomDialog
import jp.dordetia.android.mapplelink.widget.DropDown
import jp.dordetia.android.mapplelink.widget.MappleDialog

class EditProfileFragment : BaseFragment<EditProfileViewModel, FragmentEditProfileBinding>() {
    override val titleToolBar: Int
        get() = 0
    override fun createViewModel(): Class<EditProfileViewModel> {
        return EditProfileViewModel::class.java
    }

    override val resourceLayout: Int
        get() = R.layout.fragment_edit_profile

    /**
     * Emits Unit only when the user confirms unsubscribing; a BehaviorSubject replays its latest
     * value to any subscriber that attaches later.
     */
    private val triggerUnSubscribe: BehaviorSubject<Unit> = BehaviorSubject.create()

    /**
     * Read from dataManager in initView and sent as the login_id parameter of the event logged on
     * an invalid token.
     */
    private var memberId: String? = null

    override fun screenId(): ScreenId {
        return ScreenId.EditProfileFragment
    }

    private var _binding: FragmentEditProfileBinding? = null
    /**
     * Throws if read while _binding is null, so code that can run after onDestroyView uses
     * _binding with safe calls instead.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes attachToRoot false because the fragment framework attaches the returned root to
        // the container.
        _binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        // Lets the layout's data-binding expressions read the view model.
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone; the fragment instance can outlive its view.
        _binding = null
    }

    override fun initView() {
        memberId = dataManager.memberId

        binding.headerView.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                navigator.onBackPressed()
            }
        })

        // User toggles go into switchEnable, while switchSubject below pushes the view model's
        // value back into the switch.
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            viewModel.switchEnable.set(isChecked)
        }

        // Each dropdown copies its selected text into the matching view model field and ignores
        // the thumbnail URL.
        binding.spinnerBirthYear.setOnChangeValueListener(object : DropDown.OnValueChangeListener {
            override fun setTextValue(value: String?, thumbnailURL: String?) {
                viewModel.txtYear.set(value)
            }
        })
        binding.spinnerAddress.setOnChangeValueListener(object : DropDown.OnValueChangeListener {
            override fun setTextValue(value: String?, thumbnailURL: String?) {
                viewModel.txtAddress.set(value)
            }
        })

        binding.spinnerGender.setOnChangeValueListener(object : DropDown.OnValueChangeListener {
            override fun setTextValue(value: String?, thumbnailURL: String?) {
                viewModel.txtGender.set(value)
            }
        })

        binding.spinnerJob.setOnChangeValueListener(object : DropDown.OnValueChangeListener {
            override fun setTextValue(value: String?, thumbnailURL: String?) {
                viewModel.txtJob.set(value)
            }
        })

        binding.spinnerMaritalStatus.setOnChangeValueListener(object : DropDown.OnValueChangeListener {
            override fun setTextValue(value: String?, thumbnailURL: String?) {
                viewModel.txtMarital.set(value)
            }
        })
    }


    /**
     * The dialog has an empty title, and only the positive action is handled: it leaves the screen
     * and discards the edits.
     */
    private fun showPopupCancel() {
        requireContext().showAlertDialog(
            "",
            requireContext().getString(R.string.message_cancel_edit_profile),
            { _, _ ->
                navigator.onBackPressed()
            })
    }

    private fun dismissDialog() {
        // Both bottom dialogs are shown under this tag, so this dismisses whichever is present;
        // the cast assumes only BottomDialog instances use the tag.
        val dialogFragment = childFragmentManager.findFragmentByTag("EditProfileFragment")
        if (dialogFragment != null) {
            val bottomDialog = dialogFragment as BottomDialog
            bottomDialog.dismiss()
        }
    }

    /**
     * Confirming dismisses the dialog and then fires triggerUnSubscribe, so the request only
     * starts after explicit confirmation; cancelling only dismisses.
     */
    private fun showDialogConfirm(mContext: Context) {
        val bottomDialog = BottomDialog(
            onNextListener = {
                dismissDialog()
                triggerUnSubscribe.onNext(Unit)
            },
            onNextListener2 = null,
            onCancelListener = {
                dismissDialog()
            },
        )
        bottomDialog.txtTitle = mContext.getString(R.string.txt_title_dialog_confirm_unsubscribe)
        bottomDialog.txtMessage = mContext.getString(R.string.message_confirm_unsubscribe_profile)
        bottomDialog.txtActionOne = mContext.getString(R.string.txt_button_unsubscribe)
        bottomDialog.txtActionMore = mContext.getString(R.string.cancel)
        // The warning text and the unsubscribe action are both red, while the cancel action keeps
        // the dialog's default colour.
        bottomDialog.colorMessage = ContextCompat.getColor(mContext, R.color.materialRed)
        bottomDialog.colorActionOne = ContextCompat.getColor(mContext, R.color.materialRed)

        bottomDialog.show(
            childFragmentManager,
            "EditProfileFragment"
        )
    }

    /**
     * Success dialog with only an OK action; it has no cancel listener, so OK is its only handled
     * exit.
     */
    private fun showDialog(mContext: Context) {
        val projectDialog = BottomDialog(
            onNextListener = {
                dismissDialog()
                val bundle = Bundle()
                bundle.putBoolean("UN_SUBSCRIBE", true)
                navigator.onBackPressed(bundle)
            },
            onNextListener2 = null,
            onCancelListener = null,
        )
        projectDialog.txtMessage = mContext.getString(R.string.message_unsubscribe_success)
        projectDialog.txtActionOne = mContext.getString(R.string.txt_ok)
        projectDialog.colorActionOne = ContextCompat.getColor(mContext, R.color.text_title)

        projectDialog.show(
            childFragmentManager,
            "EditProfileFragment"
        )
    }


    override fun initData() {
        // Check if the user is logged in via a social network (SNS)
        viewModel.checkLoginSNS()

        // Create an input object for the view model, including the unsubscribe trigger

        val output = viewModel.transform(context, EditProfileViewModel.Input(triggerUnSubscribe))
        // Append the year suffix to every entry except the "not selected" one
        val listYearDisposable = output.listYearSubject.subscribe { listYear ->
            Handler(Looper.getMainLooper()).post {
                // The posted runnable can run after onDestroyView, so it stops quietly when the
                // binding is gone.
                val currentBinding = _binding ?: return@post
                // Every entry except the not_select string gets the txt_year string appended, so
                // 1990 becomes 1990 followed by that suffix, while the not_select entry stays
                // unchanged.
                val result = listYear.map { year ->
                    if (year != requireContext().getString(R.string.not_select)) year+
                            requireContext().getString(R.string.txt_year) else year
                }
                currentBinding.spinnerBirthYear.setListData(result)
            }
        }
        addToDisposable(listYearDisposable)

        // Runs on the UI thread through the activity, so nothing updates if the fragment is
        // already detached.
        val idDisposable = output.idSubject.subscribe { username ->
            activity?.runOnUiThread {
                // Update the UI with the retrieved username
                binding?.tvIdUser?.text = getString(R.string.user_id_title, username)
            }
        }
        addToDisposable(idDisposable)

        val emailDisposable = output.emailSubject.subscribe { emailUser ->
            activity?.runOnUiThread {
                // Update the UI with the retrieved email
                binding?.tvEmailUser?.text = getString(R.string.user_email_title, emailUser)
                // An empty email opens a dialog that cannot be cancelled; its OK pops the parent
                // back stack, so the user cannot stay on this screen.
                if (emailUser == "") {
                    val dialog = MappleDialog(
                        cancelFlag = false
                    )
                    dialog.setMessage(R.string.message_dialog_update_email)
                        .setActionOne("OK", R.color.textColorBlue, object : MappleDialog.OnClickListener {
                            override fun onClick() {
                                dialog.dismiss()
                                parentFragmentManager.popBackStack()
                            }
                        })
                        .show(childFragmentManager,"edit_mail_dialog")
                }
            }
        }
        addToDisposable(emailDisposable)

        // Unlike the other handlers, this one shows the dialog directly, without posting to the
        // main thread.
        val unSubscribeDisposable = output.unSubscribeSubject.subscribe {
            showDialog(requireContext())
        }
        addToDisposable(unSubscribeDisposable)

        // The stream carries string resource ids, which are resolved to text here before
        // comparison.
        val messageDisposable =
            output.showMessageSubject.map { requireContext().getString(it) }.subscribe { message ->

                if (message == resources.getString(R.string.invalid_token)) {
                    // An invalid token is broadcast on RxBus and logged as an unsubscribe event
                    // carrying memberId.
                    RxBus.publish("Invalid token.")
                    eventLogger.sendEvent("unsubsribe", listOf(Event("login_id", memberId)))

                }

                // Every message, including the invalid-token one, is shown as a toast and then
                // closes the screen.
                Handler(Looper.getMainLooper()).post {
                    requireContext().toastMsg(message)
                    navigator.onBackPressed()
                }
            }
        addToDisposable(messageDisposable)

        // Retrieve and display the list of addresses
        val addressListDisposable = output.addressSubject.subscribe { addressList ->
            Handler(Looper.getMainLooper()).post {
                // The address, gender, marital status and job lists each replace their dropdown's
                // data, and each is skipped if the view is gone.
                _binding?.spinnerAddress?.setListData(addressList)
            }
        }
        addToDisposable(addressListDisposable)

        // Retrieve and display the list of genders
        val genderListDisposable = output.genderSubject.subscribe { genderList ->
            Handler(Looper.getMainLooper()).post {
                _binding?.spinnerGender?.setListData(genderList)
            }
        }
        addToDisposable(genderListDisposable)

        // Retrieve and display the list of marital statuses
        val marriedListDisposable = output.marriedSubject.subscribe { marriedList ->
            Handler(Looper.getMainLooper()).post {
                _binding?.spinnerMaritalStatus?.setListData(marriedList)
            }
        }
        addToDisposable(marriedListDisposable)

        // Retrieve and display the list of job types
        val jobListDisposable = output.jobSubject.subscribe { jobList ->
            Handler(Looper.getMainLooper()).post {
                _binding?.spinnerJob?.setListData(jobList)
            }
        }
        addToDisposable(jobListDisposable)

        // CANCEL_CHANGE asks before discarding edits, CANCEL leaves at once, UNSUBSCRIBE opens the
        // confirm dialog, and any other trigger is ignored.
        val triggerClickDisposable = output.triggerClick.subscribe { trigger ->
            when (trigger) {
                EditProfileViewModel.TypeTrigger.CANCEL_CHANGE -> {
                    showPopupCancel()
                }

                EditProfileViewModel.TypeTrigger.CANCEL -> {
                    navigator.onBackPressed()
                }

                EditProfileViewModel.TypeTrigger.UNSUBSCRIBE -> {
                    showDialogConfirm(requireContext())
                }

                else -> {

                }
            }
        }
        addToDisposable(triggerClickDisposable)

        // Read from the view model itself rather than from the transform output, and posted to the
        // main thread before setting the switch.
        val switchDisposable = viewModel.switchSubject.subscribe { enable ->
            Handler(Looper.getMainLooper()).post {
                _binding?.switchButton?.isChecked = enable
            }

        }
        addToDisposable(switchDisposable)
    }

}
