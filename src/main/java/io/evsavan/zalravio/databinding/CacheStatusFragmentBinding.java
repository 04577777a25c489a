/*
 * Gives typed access to the views of the cache_status_fragment layout: a delete image button and
 * four text views under a FrameLayout root. Both inflate overloads build the tree and pass it to
 * bind. bind looks up each child by id and stops at the first one it cannot find; otherwise it
 * hands all of them, with the root, to the private constructor.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class CacheStatusFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton actionDeleteCache;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView storageTitle;

  @NonNull
  public final TextView uploadingStatus;

  private CacheStatusFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton actionDeleteCache, @NonNull TextView durationText,
      @NonNull TextView sizeText, @NonNull TextView storageTitle, @NonNull TextView uploadingStatus) {
    this.rootView = rootView;
    this.actionDeleteCache = actionDeleteCache;
    this.durationText = durationText;
    this.sizeText = sizeText;
    this.storageTitle = storageTitle;
    this.uploadingStatus = uploadingStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CacheStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CacheStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root itself rather than the
    // parent, while a given parent still supplies LayoutParams. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cache_status_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CacheStatusFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id on the first missing view and
    // the remaining lookups never run. With duration_text absent, id ends as R.id.duration_text
    // and the message carries its full resource name.
    missingId: {
      id = R.id.action_delete_cache;
      ImageButton actionDeleteCache = ViewBindings.findChildViewById(rootView, id);
      if (actionDeleteCache == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.storageTitle;
      TextView storageTitle = ViewBindings.findChildViewById(rootView, id);
      if (storageTitle == null) {
        break missingId;
      }

      id = R.id.uploading_status;
      TextView uploadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (uploadingStatus == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class throws ClassCastException here.
      return new CacheStatusFragmentBinding((FrameLayout) rootView, actionDeleteCache, durationText,
          sizeText, storageTitle, uploadingStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
