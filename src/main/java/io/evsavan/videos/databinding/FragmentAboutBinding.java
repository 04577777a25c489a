// Written from the calls of its Impl and callers (data binding generated class, not in the tree).
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

/**
 * Abstract binding for fragment_about, exposing four AboutAppItemView rows plus the app name and
 * build time text views. The static methods inflate or wrap that layout with the default
 * DataBindingComponent.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
  /**
   * The six view fields are final and set only in the constructor, so each one names the same view
   * for the whole life of the binding.
   */
  @NonNull
  public final io.evsavan.videos.presentation.features.about.view.AboutAppItemView amplitudeIdItem;

  @NonNull
  public final android.widget.TextView appName;

  @NonNull
  public final android.widget.TextView buildDatetime;

  @NonNull
  public final io.evsavan.videos.presentation.features.about.view.AboutAppItemView identificatorItem;

  @NonNull
  public final io.evsavan.videos.presentation.features.about.view.AboutAppItemView phoneItem;

  @NonNull
  public final io.evsavan.videos.presentation.features.about.view.AboutAppItemView serverItem;

  /**
   * Parameters come in alphabetical field order, from amplitudeIdItem through serverItem, and the
   * subclass must pass its found views in exactly that order.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, io.evsavan.videos.presentation.features.about.view.AboutAppItemView amplitudeIdItem, android.widget.TextView appName, android.widget.TextView buildDatetime, io.evsavan.videos.presentation.features.about.view.AboutAppItemView identificatorItem, io.evsavan.videos.presentation.features.about.view.AboutAppItemView phoneItem, io.evsavan.videos.presentation.features.about.view.AboutAppItemView serverItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amplitudeIdItem = amplitudeIdItem;
    this.appName = appName;
    this.buildDatetime = buildDatetime;
    this.identificatorItem = identificatorItem;
    this.phoneItem = phoneItem;
    this.serverItem = serverItem;
  }

  /**
   * The parent ViewGroup, named root here, supplies layout params and receives the inflated tree
   * only when attachToRoot is true.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the caller adds getRoot() to a container itself, and the root's XML layout
   * params are dropped until then.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the view's existing binding or makes one for fragment_about; the cast assumes the view
   * came from that layout.
   */
  public static FragmentAboutBinding bind(@NonNull View view) {
    return (FragmentAboutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_about);
  }
}
