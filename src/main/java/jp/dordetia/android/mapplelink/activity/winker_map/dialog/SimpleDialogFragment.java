/*
 * A DialogFragment built through Builder, which packs the title, message, button texts, cancel
 * flag and listener id into an arguments Bundle. On attach, the fragment takes its button listener
 * from the target fragment if one was set, or else from the host activity, but only if it
 * implements OnDialogButtonClickListener. onCreateDialog rebuilds an AlertDialog from those
 * arguments and shows only the parts whose text is non-empty. Each button reports the listener id
 * and one of the BUTTON_ constants, then drops the listener so the host is called at most once.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * シンプル<br/>
 * DialogFragment
 *
 */
@SuppressWarnings("Convert2Lambda")
public class SimpleDialogFragment extends DialogFragment {
	/**
	 * OnClickリスナ
	 */
	public interface OnDialogButtonClickListener {
		/**
		 * which is one of this class's BUTTON_POSITIVE (1), BUTTON_NEGATIVE (2) or BUTTON_NEUTRAL
		 * (3), not the value AlertDialog passes to its own click listener.
		 */
		void onDialogButtonClick(final int listenerId, final int which);
	}

	/**
	 * OnClick（ポジティブ）
	 */
	public static final int BUTTON_POSITIVE = 1;

	/**
	 * OnClick（ネガティブ）
	 */
	public static final int BUTTON_NEGATIVE = 2;

	/**
	 * OnClick（ニュートラル）
	 */
	public static final int BUTTON_NEUTRAL = 3;

	/**
	 * タイトルキー
	 */
	protected static final String TITLE_KEY = "title_key";

	/**
	 * メッセージ
	 */
	protected static final String MESSAGE_KEY = "message_key";

	/**
	 * ポジティブボタンキー
	 */
	protected static final String POSITIVE_BUTTON_KEY = "positive_button_key";

	/**
	 * ネガティブボタンキー
	 */
	protected static final String NEGATIVE_BUTTON_KEY = "negative_button_key";

	/**
	 * ニュートラルボタンキー
	 */
	protected static final String NEUTRAL_BUTTON_KEY = "neutral_button_key";

	/**
	 * キャンセル（touch outside）キー
	 */
	protected static final String CANCELABLE_KEY = "cancelable_key";

	/**
	 * リスナID
	 */
	protected static final String LISTENER_ID = "listener_id";

	/**
	 * OnClickリスナ
	 */
	protected OnDialogButtonClickListener mOnClickListener;

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// A listener that is already set is kept. onDetach clears it, so the next attach resolves
		// it again.
		if (mOnClickListener != null) {
			return;
		}
		// The target fragment takes priority over the activity. If the chosen host does not
		// implement the interface, the cast fails and the listener stays null, so the buttons only
		// close the dialog.
		final Fragment targetFragment = getTargetFragment();
		try {
			mOnClickListener = (OnDialogButtonClickListener) (targetFragment
					== null ? getActivity() : targetFragment);
		} catch (ClassCastException e) {
			// Do not cast
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the reference here means the dialog keeps no link to a host it has left.
		mOnClickListener = null;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// The arguments are expected to come from Builder.create, which always sets them.
		final Bundle args = getArguments();
		final String title = args.getString(TITLE_KEY);
		final String message = args.getString(MESSAGE_KEY);
		final String positiveButton = args.getString(POSITIVE_BUTTON_KEY);
		final String negativeButton = args.getString(NEGATIVE_BUTTON_KEY);
		final String neutralButton = args.getString(NEUTRAL_BUTTON_KEY);
		// When setCancelable was never called, the dialog can be cancelled by touching outside it.
		final boolean cancelable = args.getBoolean(CANCELABLE_KEY, true);
		// When setListenerId was never called, callbacks report listener id 0.
		final int listenerId = args.getInt(LISTENER_ID);
		final AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

		// A null or empty title leaves the dialog without a title bar. The message and each button
		// follow the same rule.
		if (!TextUtils.isEmpty(title)) {
			b.setTitle(title);
		}
		if (!TextUtils.isEmpty(message)) {
			b.setMessage(message);
		}
		if (!TextUtils.isEmpty(positiveButton)) {
			// AlertDialog's own which value is ignored. Clearing the listener after the call stops
			// a second report if the click is delivered twice.
			b.setPositiveButton(positiveButton, (di, which) -> {
				if (mOnClickListener != null) {
					mOnClickListener.onDialogButtonClick(listenerId, BUTTON_POSITIVE);
					mOnClickListener = null;
				}
			});
		}
		if (!TextUtils.isEmpty(negativeButton)) {
			b.setNegativeButton(negativeButton, (di, which) -> {
				if (mOnClickListener != null) {
					mOnClickListener.onDialogButtonClick(listenerId, BUTTON_NEGATIVE);
					mOnClickListener = null;
				}
			});
		}
		if (!TextUtils.isEmpty(neutralButton)) {
			b.setNeutralButton(neutralButton, (di, which) -> {
				if (mOnClickListener != null) {
					mOnClickListener.onDialogButtonClick(listenerId, BUTTON_NEUTRAL);
					mOnClickListener = null;
				}
			});
		}

		final Dialog dialog = b.create();
		// This flag covers touches outside the dialog only. Builder.create also passes it to
		// DialogFragment.setCancelable, which covers the back key.
		dialog.setCanceledOnTouchOutside(cancelable);
		return dialog;
	}

	/**
	 * Shows the dialog.<br/>
	 * commit after allowStateLoss.
	 *
	 * @param manager FragmentManager
	 * @param tag     tag
	 */
	public void showAllowingStateLoss(FragmentManager manager, String tag) {
		// commitAllowingStateLoss lets the dialog be shown even after the host has saved its
		// state, at the cost that the dialog may not be restored.
		manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
	}

	/**
	 * Collects the dialog's arguments in mArgs. Each setter returns this so calls can be chained,
	 * and create turns the Bundle into a fragment.
	 */
	public static class Builder {
		Context mContext;
		Bundle mArgs;

		public Builder(final Context context) {
			mArgs = new Bundle();
			mContext = context;
		}

		@SuppressWarnings("unused")
		public Builder setTitle(final int titleId) {
			// The int overloads resolve the resource through mContext right away, so the Bundle
			// only ever holds plain text.
			return setTitle(mContext.getString(titleId));
		}

		public Builder setTitle(final String title) {
			mArgs.putString(TITLE_KEY, title);
			return this;
		}

		@SuppressWarnings("unused")
		public Builder setMessage(final int messageId) {
			return setMessage(mContext.getString(messageId));
		}

		public Builder setMessage(final String message) {
			mArgs.putString(MESSAGE_KEY, message);
			return this;
		}

		@SuppressWarnings("unused")
		public Builder setPositiveButtonText(final int buttonTextId) {
			return setPositiveButtonText(mContext.getString(buttonTextId));
		}

		public Builder setPositiveButtonText(final String buttonText) {
			mArgs.putString(POSITIVE_BUTTON_KEY, buttonText);
			return this;
		}

		@SuppressWarnings("unused")
		public Builder setNegativeButtonText(final int buttonTextId) {
			return setNegativeButtonText(mContext.getString(buttonTextId));
		}

		public Builder setNegativeButtonText(final String buttonText) {
			mArgs.putString(NEGATIVE_BUTTON_KEY, buttonText);
			return this;
		}

		@SuppressWarnings("unused")
		public Builder setNeutralButtonText(final int buttonTextId) {
			return setNeutralButtonText(mContext.getString(buttonTextId));
		}

		public Builder setNeutralButtonText(final String buttonText) {
			mArgs.putString(NEUTRAL_BUTTON_KEY, buttonText);
			return this;
		}

		@SuppressWarnings("SameParameterValue")
		public Builder setCancelable(final boolean cancelable) {
			mArgs.putBoolean(CANCELABLE_KEY, cancelable);
			return this;
		}

		public Builder setListenerId(final int listenerId) {
			mArgs.putInt(LISTENER_ID, listenerId);
			return this;
		}

		@SuppressWarnings("unused")
		public SimpleDialogFragment create() {
			// Without a target fragment, onAttach takes the listener from the host activity.
			return create(null);
		}

		public SimpleDialogFragment create(final Fragment targetFragment) {
			final SimpleDialogFragment f = new SimpleDialogFragment();
			f.setArguments(mArgs);
			if (targetFragment != null) {
				// The request code 0 is not read. Callbacks go through the interface, with
				// setListenerId telling dialogs apart.
				f.setTargetFragment(targetFragment, 0);
			}
			// The default of true matches the default onCreateDialog uses, so both cancel paths
			// agree.
			f.setCancelable(mArgs.getBoolean(CANCELABLE_KEY, true));
			return f;
		}
	}
}
