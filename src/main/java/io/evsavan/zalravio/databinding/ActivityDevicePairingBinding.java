/*
 * Wraps the activity_device_pairing layout: a FrameLayout root that holds a FragmentContainerView
 * found under R.id.nav_host_fragment. inflate creates the view detached, attaches it if asked, and
 * binds it. bind throws a NullPointerException naming the id if the container is missing.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.activity_device_pairing: the host of the device pairing navigation graph.
 */
public final class ActivityDevicePairingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposes only the container view; this binding creates no fragment.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityDevicePairingBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicePairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so bind receives the layout root itself.
    View root = inflater.inflate(R.layout.activity_device_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicePairingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      // findChildViewById searches the root's descendants, not the root itself.
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ActivityDevicePairingBinding((FrameLayout) rootView, navHostFragment);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
