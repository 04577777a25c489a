/*
 * Holds the server selection screen's LinearLayout root, its radio group and its save button.
 * inflate creates the root and passes it to bind, which looks both views up once and throws naming
 * the first one absent.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import io.evsavan.zalravio.R;

/**
 * Binds R.layout.servers_fragment.
 */
public final class ServersFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a RadioGroup; it is found by the ID radio_button.
   */
  @NonNull
  public final RadioGroup radioButton;

  @NonNull
  public final Button saveButton;

  private ServersFragmentBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioButton, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a true attachToParent adds the root below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.servers_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServersFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {

      // id is assigned before each search so that, on a break, the error names radio_button or
      // save_button, whichever failed first.
      id = R.id.radio_button;
      RadioGroup radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }


      // A non-LinearLayout root throws ClassCastException here.
      return new ServersFragmentBinding((LinearLayout) rootView, radioButton, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
