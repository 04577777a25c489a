/*
 * Abstract binding for the dashboard layout. It exposes a coordinator and toolbar, tabs with a
 * ViewPager2 for paged content, and three FrameLayout holders for the empty state, an error
 * notification and progress. Two included layouts, empty and error, are exposed as child bindings
 * rather than views. The inflate and bind overloads mirror the other layout bindings: all resolve
 * to R.layout.activity_dashboard3, and the overloads without a component use the default
 * DataBindingComponent.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.evsavan.videos.R;

public abstract class ActivityDashboard3Binding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * This is the binding of an included layout, not a View; reach its views through its own fields.
   */
  @NonNull
  public final LayoutEmptyCamerasBinding empty;

  @NonNull
  public final FrameLayout emptyView;

  /**
   * This is also a child binding of an included layout; its views are reached through it.
   */
  @NonNull
  public final LayoutErrorBinding error;

  @NonNull
  public final FrameLayout errorNotification;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * A concrete subclass must pass the views and child bindings in this exact parameter order,
   * because each argument is stored into the matching field.
   */
  protected ActivityDashboard3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinator, LayoutEmptyCamerasBinding empty, FrameLayout emptyView,
      LayoutErrorBinding error, FrameLayout errorNotification, FrameLayout progressBar,
      TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinator = coordinator;
    this.empty = empty;
    this.emptyView = emptyView;
    this.error = error;
    this.errorNotification = errorNotification;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root. When it is false, root only
   * supplies layout params.
   */
  @NonNull
  public static ActivityDashboard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDashboard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDashboard3Binding>inflateInternal(inflater, R.layout.activity_dashboard3, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so no parent layout params are applied.
   */
  @NonNull
  public static ActivityDashboard3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDashboard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDashboard3Binding>inflateInternal(inflater, R.layout.activity_dashboard3, null, false, component);
  }

  /**
   * The view must be the root of an activity_dashboard3 layout, because the result is bound
   * against that layout id.
   */
  public static ActivityDashboard3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDashboard3Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDashboard3Binding)bind(component, view, R.layout.activity_dashboard3);
  }
}
