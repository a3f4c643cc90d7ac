/*
 * Declares the view references and the view-model slot for the fragment_qr_personal layout, plus
 * static factories that inflate that layout or attach to an existing view tree. A concrete
 * subclass passes already-mapped views to the protected constructor, which stores each one in a
 * public final field, and the subclass implements setViewModel. The three-argument inflate and the
 * one-argument bind use the library's default binding component. The deprecated overloads take an
 * explicit component and call ViewDataBinding directly with the layout id. Callers then reach
 * views through the fields and the model through getViewModel.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.custom.HeaderView;
import jp.dordetia.android.mapplelink.fragments.qr_code.qr_personal.QRPersonalViewModel;
import jp.dordetia.android.mapplelink.widget.TextInput;
import jp.dordetia.android.mapplelink.widget.TitleText;

/**
 * The class is abstract, so instances come only from the inflate and bind factories, which return
 * a subclass instance.
 */
public abstract class FragmentQrPersonalBinding extends ViewDataBinding {

	@NonNull
	public final Button btnCancel;
	@NonNull
	public final Button btnNext;
	@NonNull
	public final Button btnRemovePictureOne;
	@NonNull
	public final Button btnRemovePictureTwo;
	@NonNull
	public final Button btnSelectImageOne;
	@NonNull
	public final Button btnSelectImageTwo;
	/**
	 * Form inputs use the custom TextInput widget type, and some headers (tvBlame, tvConfirmEmail,
	 * tvEmail, tvName) use TitleText.
	 */
	@NonNull
	public final TextInput edtBlame;
	@NonNull
	public final TextInput edtConfirmEmail;
	@NonNull
	public final TextInput edtEmail;
	@NonNull
	public final TextInput edtInquiry;
	@NonNull
	public final TextInput edtMei;
	@NonNull
	public final TextInput edtName;
	@NonNull
	public final TextInput edtPhone;
	@NonNull
	public final TextInput edtSurName;
	/**
	 * guideline is a ConstraintLayout Guideline, while guidelineOne and guidelineTwo are held only
	 * as plain View references.
	 */
	@NonNull
	public final Guideline guideline;
	@NonNull
	public final View guidelineOne;
	@NonNull
	public final View guidelineTwo;
	@NonNull
	public final HeaderView headerView;
	@NonNull
	public final ImageView icRequire;
	@NonNull
	public final ImageView imageOne;
	@NonNull
	public final ImageView imageTwo;
	@NonNull
	public final LinearLayout layout4;
	@NonNull
	public final LinearLayout layout5;
	@NonNull
	public final LinearLayout layoutAppName;
	@NonNull
	public final ConstraintLayout layoutCustomerInfo;
	@NonNull
	public final LinearLayout layoutInfoPictureOne;
	@NonNull
	public final LinearLayout layoutInfoPictureTwo;
	@NonNull
	public final LinearLayout layoutMessage;
	@NonNull
	public final TextView titleRequireItem;
	@NonNull
	public final TitleText tvBlame;
	@NonNull
	public final TextView tvBlameErr;
	@NonNull
	public final TitleText tvConfirmEmail;
	@NonNull
	public final TitleText tvEmail;
	@NonNull
	public final TextView tvEmailConfirmErr;
	@NonNull
	public final TextView tvEmailErr;
	@NonNull
	public final TextView tvImageErr;
	@NonNull
	public final TextView tvInfoCustomer;
	@NonNull
	public final TextView tvInquiryErr;
	@NonNull
	public final TextView tvMeiErr;
	@NonNull
	public final TextView tvMessage;
	@NonNull
	public final TitleText tvName;
	@NonNull
	public final TextView tvNameBook;
	@NonNull
	public final TextView tvNameErr;
	@NonNull
	public final TextView tvNameImageOne;
	@NonNull
	public final TextView tvNameImageTwo;
	@NonNull
	public final TextView tvPhone;
	@NonNull
	public final TextView tvPhoneErr;
	@NonNull
	public final TextView tvSeriesName;
	@NonNull
	public final TextView tvSizeImageOne;
	@NonNull
	public final TextView tvSizeImageTwo;
	@NonNull
	public final TextView tvSubInfo;
	@NonNull
	public final TextView tvSurnameErr;
	@NonNull
	public final TextView tvTitle;
	@Bindable
	protected QRPersonalViewModel mViewModel;

	/**
	 * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
	 * view arguments must arrive in exactly this order: many neighbouring arguments share a type,
	 * so a swap would compile yet bind the wrong view.
	 */
	protected FragmentQrPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
			Button btnCancel, Button btnNext, Button btnRemovePictureOne, Button btnRemovePictureTwo,
			Button btnSelectImageOne, Button btnSelectImageTwo, TextInput edtBlame, TextInput edtConfirmEmail,
			TextInput edtEmail, TextInput edtInquiry, TextInput edtMei, TextInput edtName, TextInput edtPhone,
			TextInput edtSurName, Guideline guideline, View guidelineOne, View guidelineTwo, HeaderView headerView,
			ImageView icRequire, ImageView imageOne, ImageView imageTwo, LinearLayout layout4, LinearLayout layout5,
			LinearLayout layoutAppName, ConstraintLayout layoutCustomerInfo, LinearLayout layoutInfoPictureOne,
			LinearLayout layoutInfoPictureTwo, LinearLayout layoutMessage, TextView titleRequireItem,
			TitleText tvBlame, TextView tvBlameErr, TitleText tvConfirmEmail, TitleText tvEmail,
			TextView tvEmailConfirmErr, TextView tvEmailErr, TextView tvImageErr, TextView tvInfoCustomer,
			TextView tvInquiryErr, TextView tvMeiErr, TextView tvMessage, TitleText tvName, TextView tvNameBook,
			TextView tvNameErr, TextView tvNameImageOne, TextView tvNameImageTwo, TextView tvPhone, TextView tvPhoneErr,
			TextView tvSeriesName, TextView tvSizeImageOne, TextView tvSizeImageTwo, TextView tvSubInfo,
			TextView tvSurnameErr, TextView tvTitle) {
		// The base class is set up first, then each field is assigned one to one from its
		// argument.
		super(_bindingComponent, _root, _localFieldCount);
		this.btnCancel = btnCancel;
		this.btnNext = btnNext;
		this.btnRemovePictureOne = btnRemovePictureOne;
		this.btnRemovePictureTwo = btnRemovePictureTwo;
		this.btnSelectImageOne = btnSelectImageOne;
		this.btnSelectImageTwo = btnSelectImageTwo;
		this.edtBlame = edtBlame;
		this.edtConfirmEmail = edtConfirmEmail;
		this.edtEmail = edtEmail;
		this.edtInquiry = edtInquiry;
		this.edtMei = edtMei;
		this.edtName = edtName;
		this.edtPhone = edtPhone;
		this.edtSurName = edtSurName;
		this.guideline = guideline;
		this.guidelineOne = guidelineOne;
		this.guidelineTwo = guidelineTwo;
		this.headerView = headerView;
		this.icRequire = icRequire;
		this.imageOne = imageOne;
		this.imageTwo = imageTwo;
		this.layout4 = layout4;
		this.layout5 = layout5;
		this.layoutAppName = layoutAppName;
		this.layoutCustomerInfo = layoutCustomerInfo;
		this.layoutInfoPictureOne = layoutInfoPictureOne;
		this.layoutInfoPictureTwo = layoutInfoPictureTwo;
		this.layoutMessage = layoutMessage;
		this.titleRequireItem = titleRequireItem;
		this.tvBlame = tvBlame;
		this.tvBlameErr = tvBlameErr;
		this.tvConfirmEmail = tvConfirmEmail;
		this.tvEmail = tvEmail;
		this.tvEmailConfirmErr = tvEmailConfirmErr;
		this.tvEmailErr = tvEmailErr;
		this.tvImageErr = tvImageErr;
		this.tvInfoCustomer = tvInfoCustomer;
		this.tvInquiryErr = tvInquiryErr;
		this.tvMeiErr = tvMeiErr;
		this.tvMessage = tvMessage;
		this.tvName = tvName;
		this.tvNameBook = tvNameBook;
		this.tvNameErr = tvNameErr;
		this.tvNameImageOne = tvNameImageOne;
		this.tvNameImageTwo = tvNameImageTwo;
		this.tvPhone = tvPhone;
		this.tvPhoneErr = tvPhoneErr;
		this.tvSeriesName = tvSeriesName;
		this.tvSizeImageOne = tvSizeImageOne;
		this.tvSizeImageTwo = tvSizeImageTwo;
		this.tvSubInfo = tvSubInfo;
		this.tvSurnameErr = tvSurnameErr;
		this.tvTitle = tvTitle;
	}

	/**
	 * The concrete subclass decides how a new model reaches the views. Callers should use this
	 * method instead of writing mViewModel.
	 */
	public abstract void setViewModel(@Nullable QRPersonalViewModel viewModel);

	@Nullable
	public QRPersonalViewModel getViewModel() {
		// Returns mViewModel as last stored, which is null if no model was ever set or null was
		// passed.
		return mViewModel;
	}

	@NonNull
	public static FragmentQrPersonalBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// Supplies the default component from DataBindingUtil, which may be null.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static FragmentQrPersonalBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// root provides layout parameters for the inflated view, which is added to root only when
		// attachToRoot is true.
		return ViewDataBinding.<FragmentQrPersonalBinding>inflateInternal(inflater, R.layout.fragment_qr_personal, root, attachToRoot, component);
	}
	@NonNull
	public static FragmentQrPersonalBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached, with no parent and attachToRoot false, so the caller adds the root
		// view wherever needed.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static FragmentQrPersonalBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		return ViewDataBinding.<FragmentQrPersonalBinding>inflateInternal(inflater, R.layout.fragment_qr_personal, null, false, component);
	}
	/**
	 * Wraps a view tree already inflated from fragment_qr_personal instead of inflating a new one.
	 */
	public static FragmentQrPersonalBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FragmentQrPersonalBinding bind(@NonNull View view, @Nullable Object component) {
		// The library call returns a general ViewDataBinding, so the result is cast to this type.
		return (FragmentQrPersonalBinding)bind(component, view, R.layout.fragment_qr_personal);
	}
}
