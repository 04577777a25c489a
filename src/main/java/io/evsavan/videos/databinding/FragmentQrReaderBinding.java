/*
 * Gives typed access to the two views of fragment_qr_reader, a fragment container and a barcode
 * scanner view. It also provides static factories that inflate or bind that layout. A subclass
 * passes both views to the constructor, which stores them once in final fields. The component-less
 * overloads fall back to DataBindingUtil's default component.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.BarcodeScannerView;

public abstract class FragmentQrReaderBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView barcodeFragment;

  @NonNull
  public final BarcodeScannerView qrReaderBarcodeScannerView;

  /**
   * The two views are passed positionally, so subclasses must supply the container first and the
   * scanner view second.
   */
  protected FragmentQrReaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView barcodeFragment, BarcodeScannerView qrReaderBarcodeScannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeFragment = barcodeFragment;
    this.qrReaderBarcodeScannerView = qrReaderBarcodeScannerView;
  }

  @NonNull
  public static FragmentQrReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQrReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only takes its layout params.
    return ViewDataBinding.<FragmentQrReaderBinding>inflateInternal(inflater, R.layout.fragment_qr_reader, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQrReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQrReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the view unattached.
    return ViewDataBinding.<FragmentQrReaderBinding>inflateInternal(inflater, R.layout.fragment_qr_reader, null, false, component);
  }

  public static FragmentQrReaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrReaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already inflated from fragment_qr_reader and casts it.
    return (FragmentQrReaderBinding)bind(component, view, R.layout.fragment_qr_reader);
  }
}
