/*
 * Gives typed access to the single button in the account description layout, and creates or
 * attaches that binding. The inflate overloads build the tree from
 * R.layout.layout_common_account_description, and bind wraps an existing tree. All of them
 * delegate to ViewDataBinding, which picks the concrete subclass for the layout id, with the
 * shorter forms supplying DataBindingUtil's default component.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import io.evsavan.videos.R;

public abstract class LayoutCommonAccountDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionPremiumActivate;

  /**
   * The base constructor runs first with the observable field count; then the button found by the
   * subclass is stored unchanged.
   */
  protected LayoutCommonAccountDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton actionPremiumActivate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionPremiumActivate = actionPremiumActivate;
  }

  @NonNull
  public static LayoutCommonAccountDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonAccountDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCommonAccountDescriptionBinding>inflateInternal(inflater, R.layout.layout_common_account_description, root, attachToRoot, component);
  }

  /**
   * Without a parent, the tree comes back detached and the root's layout attributes are not
   * applied.
   */
  @NonNull
  public static LayoutCommonAccountDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonAccountDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCommonAccountDescriptionBinding>inflateInternal(inflater, R.layout.layout_common_account_description, null, false, component);
  }

  public static LayoutCommonAccountDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view needs to be the root of this layout for the lookup by layout id and the cast to this
   * type to succeed.
   */
  @Deprecated
  public static LayoutCommonAccountDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutCommonAccountDescriptionBinding)bind(component, view, R.layout.layout_common_account_description);
  }
}
