/*
 * Declares the typed view handles and the bindable AuthSharingViewModel for the auth share-link
 * fragment layout, a continue button, link and error texts, progress, and two switches. Subclasses
 * supply setModel, and getModel returns whatever was last stored in mModel. The static inflate and
 * bind methods resolve the binding for R.layout.fragment_auth_share_link. Every overload without a
 * component argument delegates with DataBindingUtil's default component.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModel;

/**
 * The view handles are final and set once in the constructor, so callers can keep them for the
 * life of the binding.
 */
public abstract class FragmentAuthShareLinkBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final ConstraintLayout constraintContainer;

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
  public final Switch shareArchiveSwitch;

  @NonNull
  public final Switch shareSoundSwitch;

  @Bindable
  protected AuthSharingViewModel mModel;

  /**
   * Each view argument is stored as-is; the subclass decides which inflated view fills each
   * parameter.
   */
  protected FragmentAuthShareLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnContinue, ConstraintLayout constraintContainer, TextView error,
      TextView headerSubtitle, TextView headerTitle, TextView link, ProgressBar progress,
      Switch shareArchiveSwitch, Switch shareSoundSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.constraintContainer = constraintContainer;
    this.error = error;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.link = link;
    this.progress = progress;
    this.shareArchiveSwitch = shareArchiveSwitch;
    this.shareSoundSwitch = shareSoundSwitch;
  }

  /**
   * Implementations are expected to store the model and schedule a rebind; the layout's views are
   * not updated until that rebind runs.
   */
  public abstract void setModel(@Nullable AuthSharingViewModel model);

  @Nullable
  public AuthSharingViewModel getModel() {
    // Returns null until setModel is called, or after it is called with null.
    return mModel;
  }

  @NonNull
  public static FragmentAuthShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot controls whether the inflated view is added to root or root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAuthShareLinkBinding>inflateInternal(inflater, R.layout.fragment_auth_share_link, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuthShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, returning a detached view.
    return ViewDataBinding.<FragmentAuthShareLinkBinding>inflateInternal(inflater, R.layout.fragment_auth_share_link, null, false, component);
  }

  public static FragmentAuthShareLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuthShareLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_auth_share_link.
    return (FragmentAuthShareLinkBinding)bind(component, view, R.layout.fragment_auth_share_link);
  }
}
