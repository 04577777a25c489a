/*
 * Gives typed access to the fragment_account_settings layout: a LinearLayout root holding a
 * RecyclerView and a toolbar binding. inflate creates the tree and delegates to bind. bind finds
 * the recycler first and then the appbar, so when both are absent the error names the recycler.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;

import io.evsavan.zalravio.R;

/**
 * Binds R.layout.fragment_account_settings.
 */
public final class FragmentAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView accountSettingsRecycler;

  @NonNull
  public final ToolbarBinding appbar;

  /**
   * Private so that instances come only from bind, after every required view has been found.
   */
  private FragmentAccountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView accountSettingsRecycler, @NonNull ToolbarBinding appbar) {
    this.rootView = rootView;
    this.accountSettingsRecycler = accountSettingsRecycler;
    this.appbar = appbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching takes its layout params; the manual addView on
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it on the first missing ID, and the
    // code after the block turns that ID into the exception message.
    missingId: {
      id = R.id.account_settings_recycler;
      RecyclerView accountSettingsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsRecycler == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      // The appbar's own children are bound by ToolbarBinding.bind on the found view, nesting one
      // binding inside this one.
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      return new FragmentAccountSettingsBinding((LinearLayout) rootView, accountSettingsRecycler, appbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
