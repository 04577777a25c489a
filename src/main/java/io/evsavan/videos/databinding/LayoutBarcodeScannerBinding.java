/*
 * Gives typed access to the views of the barcode scanner screen layout, and creates or attaches
 * that access. Each static inflate builds the view tree from R.layout.layout_barcode_scanner and
 * returns its binding. Each bind wraps an existing tree of that layout. Both hand the work to
 * ViewDataBinding, which picks the concrete subclass for the layout id. The constructor only
 * stores the views it is given, so the subclass decides which view fills each field. The shorter
 * overloads fill in DataBindingUtil's default component before delegating to the longer ones.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundBottomView;
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundLeftView;
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundRightView;
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundTopView;

/**
 * Abstract so that callers depend only on the field set. A subclass chosen through the layout id
 * does the view lookup and passes the results up.
 */
public abstract class LayoutBarcodeScannerBinding extends ViewDataBinding {
  @NonNull
  public final View barcodeScannerBackground;

  @NonNull
  public final BackgroundBottomView barcodeScannerBackgroundBottom;

  @NonNull
  public final BackgroundLeftView barcodeScannerBackgroundLeft;

  @NonNull
  public final BackgroundRightView barcodeScannerBackgroundRight;

  @NonNull
  public final BackgroundTopView barcodeScannerBackgroundTop;

  @NonNull
  public final TextView barcodeScannerBottomMessage;

  @NonNull
  public final ConstraintLayout barcodeScannerContainer;

  @NonNull
  public final TextView barcodeScannerSkipButton;

  @NonNull
  public final LottieAnimationView barcodeScannerSuccessView;

  @NonNull
  public final TextView barcodeScannerTopMessage;

  @NonNull
  public final LottieAnimationView barcodeScannerView;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  /**
   * Each view argument is stored unchanged in a final field. _localFieldCount tells the base class
   * how many observable fields to track, and the subclass passes 0.
   */
  protected LayoutBarcodeScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View barcodeScannerBackground, BackgroundBottomView barcodeScannerBackgroundBottom,
      BackgroundLeftView barcodeScannerBackgroundLeft, BackgroundRightView barcodeScannerBackgroundRight,
      BackgroundTopView barcodeScannerBackgroundTop, TextView barcodeScannerBottomMessage,
      ConstraintLayout barcodeScannerContainer, TextView barcodeScannerSkipButton,
      LottieAnimationView barcodeScannerSuccessView, TextView barcodeScannerTopMessage,
      LottieAnimationView barcodeScannerView, View view, View view2, View view3, View view4,
      View view5, View view6, View view7, View view8) {
    // The base constructor runs first, so the final view fields are still null while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeScannerBackground = barcodeScannerBackground;
    this.barcodeScannerBackgroundBottom = barcodeScannerBackgroundBottom;
    this.barcodeScannerBackgroundLeft = barcodeScannerBackgroundLeft;
    this.barcodeScannerBackgroundRight = barcodeScannerBackgroundRight;
    this.barcodeScannerBackgroundTop = barcodeScannerBackgroundTop;
    this.barcodeScannerBottomMessage = barcodeScannerBottomMessage;
    this.barcodeScannerContainer = barcodeScannerContainer;
    this.barcodeScannerSkipButton = barcodeScannerSkipButton;
    this.barcodeScannerSuccessView = barcodeScannerSuccessView;
    this.barcodeScannerTopMessage = barcodeScannerTopMessage;
    this.barcodeScannerView = barcodeScannerView;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
  }

  /**
   * When attachToRoot is true, the new tree is added to root; either way, a non-null root supplies
   * the layout parameters. Uses the default component, which stays null unless the app installs
   * one.
   */
  @NonNull
  public static LayoutBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form whose component argument lets a caller supply adapters other than the default.
   * inflateInternal returns the binding built for this layout id.
   */
  @NonNull
  @Deprecated
  public static LayoutBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBarcodeScannerBinding>inflateInternal(inflater, R.layout.layout_barcode_scanner, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout attributes on the layout's root are not applied, and the tree is
   * left detached for the caller to add.
   */
  @NonNull
  public static LayoutBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBarcodeScannerBinding>inflateInternal(inflater, R.layout.layout_barcode_scanner, null, false, component);
  }

  public static LayoutBarcodeScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on view being the root of a layout_barcode_scanner tree, since bind looks up
   * the binding by the layout id given here.
   */
  @Deprecated
  public static LayoutBarcodeScannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutBarcodeScannerBinding)bind(component, view, R.layout.layout_barcode_scanner);
  }
}
