/*
 * Declares the binding for the fragment_qr_scanner layout: a single camera PreviewView reference,
 * plus a QrScannerViewModel slot filled by the subclass's setViewModel. The static inflate and
 * bind overloads mirror each other. The short forms supply DataBindingUtil's default component,
 * and the deprecated forms pass an explicit component together with the layout id.
 */
package jp.dordetia.android.mapplelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.qr.QrScannerViewModel;

public abstract class FragmentQrScannerBinding extends ViewDataBinding {

	/**
	 * The CameraX preview surface, set once in the constructor.
	 */
	@NonNull
	public final PreviewView preview;
	/**
	 * Null until setViewModel is called, and getViewModel returns it as stored.
	 */
	@Bindable
	protected QrScannerViewModel mViewModel;

	protected FragmentQrScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
			PreviewView preview) {
		super(_bindingComponent, _root, _localFieldCount);
		this.preview = preview;
	}

	public abstract void setViewModel(@Nullable QrScannerViewModel viewModel);

	@Nullable
	public QrScannerViewModel getViewModel() {
		return mViewModel;
	}

	@NonNull
	public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// With attachToRoot false, root only provides layout parameters and the view stays
		// detached.
		return ViewDataBinding.<FragmentQrScannerBinding>inflateInternal(inflater, R.layout.fragment_qr_scanner, root, attachToRoot, component);
	}
	@NonNull
	public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		return ViewDataBinding.<FragmentQrScannerBinding>inflateInternal(inflater, R.layout.fragment_qr_scanner, null, false, component);
	}
	public static FragmentQrScannerBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FragmentQrScannerBinding bind(@NonNull View view, @Nullable Object component) {
		// The cast is needed because the library call returns a general ViewDataBinding.
		return (FragmentQrScannerBinding)bind(component, view, R.layout.fragment_qr_scanner);
	}
}
