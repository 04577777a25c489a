/*
 * Holds typed references to the sharing link dialog's views together with a bindable
 * SharingLinkViewModel. The views include the link text, switches for archive and sound sharing,
 * an error text and a progress overlay. Inflate and bind overloads create the binding from
 * R.layout.dialog_sharing_link, defaulting the component through
 * DataBindingUtil.getDefaultComponent(). Unlike the other dialog bindings here, this one carries a
 * model: setModel is left to a subclass, and getModel reads the shared mModel field.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModel;

public abstract class DialogSharingLinkBinding extends ViewDataBinding {
  @NonNull
  public final TextView annotation;

  @NonNull
  public final View delimiter;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView link;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final Switch shareArchiveSwitch;

  @NonNull
  public final Switch shareSoundSwitch;

  @NonNull
  public final TextView updateLink;

  /**
   * Protected so that a subclass can write it. It stays null until something assigns it, so
   * getModel may return null.
   */
  @Bindable
  protected SharingLinkViewModel mModel;

  /**
   * The view arguments are stored as given. The model is not part of construction and is supplied
   * separately through setModel.
   */
  protected DialogSharingLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView annotation, View delimiter, TextView error, TextView headerSubtitle,
      TextView headerTitle, TextView link, ProgressBar progress, FrameLayout progressContainer,
      Switch shareArchiveSwitch, Switch shareSoundSwitch, TextView updateLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annotation = annotation;
    this.delimiter = delimiter;
    this.error = error;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.link = link;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.shareArchiveSwitch = shareArchiveSwitch;
    this.shareSoundSwitch = shareSoundSwitch;
    this.updateLink = updateLink;
  }

  /**
   * Implemented by a subclass; a null model is allowed.
   */
  public abstract void setModel(@Nullable SharingLinkViewModel model);

  @Nullable
  public SharingLinkViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogSharingLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the view to root and only borrowing root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSharingLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSharingLinkBinding>inflateInternal(inflater, R.layout.dialog_sharing_link, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSharingLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSharingLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the caller to attach the returned root.
    return ViewDataBinding.<DialogSharingLinkBinding>inflateInternal(inflater, R.layout.dialog_sharing_link, null, false, component);
  }

  public static DialogSharingLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSharingLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that is found or created for this view under the sharing link layout id.
    return (DialogSharingLinkBinding)bind(component, view, R.layout.dialog_sharing_link);
  }
}
