/*
 * Holds typed references to the feedback_fragment views: a LinearLayout root, a nested toolbar
 * binding, two text fields with their input layouts, and a submit button. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up every required view by ID and throws a
 * NullPointerException naming the first one that is absent. Callers then read the public final
 * fields, which never change after construction.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.evsavan.zalravio.R;

/**
 * Binds R.layout.feedback_fragment.
 */
public final class FeedbackFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included appbar view, built by ToolbarBinding.bind on the view found under the
   * appbar ID.
   */
  @NonNull
  public final ToolbarBinding appbar;

  @NonNull
  public final TextInputLayout issueInputLayout;

  @NonNull
  public final TextInputEditText issueInputEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText emailInputEditText;

  @NonNull
  public final Button submitButton;

  private FeedbackFragmentBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull TextInputLayout issueInputLayout, @NonNull TextInputEditText issueInputEditText, @NonNull TextInputLayout emailInputLayout, @NonNull TextInputEditText emailInputEditText, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.issueInputLayout = issueInputLayout;
    this.issueInputEditText = issueInputEditText;
    this.emailInputLayout = emailInputLayout;
    this.emailInputEditText = emailInputEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout params even though attachToRoot is false; attachToParent
    // true then adds the root explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.feedback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out on the first null leaves
    // id on the missing view. For example, if issue_input_layout is absent, appbar has already
    // been bound and id holds R.id.issue_input_layout. That name reaches the message, and the
    // later IDs are never tried.
    missingId: {

      id = R.id.appbar;
      // findChildViewById searches the views beneath rootView, so the root's own ID never matches
      // here.
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      id = R.id.issue_input_layout;
      TextInputLayout issueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueInputLayout == null) {
        break missingId;
      }

      id = R.id.issue_input_edit_text;
      TextInputEditText issueInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (issueInputEditText == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.email_input_edit_text;
      TextInputEditText emailInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailInputEditText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }


      // The cast requires the layout's root to be a LinearLayout; a different root type throws
      // ClassCastException instead of returning.
      return new FeedbackFragmentBinding((LinearLayout) rootView, appbar, issueInputLayout, issueInputEditText, emailInputLayout, emailInputEditText, submitButton);
    }
    // Turns the numeric ID into its full resource name (package, type and entry), so the exception
    // text names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
