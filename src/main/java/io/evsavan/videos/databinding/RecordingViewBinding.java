/*
 * Gives typed, non-null access to the recording indicator layout: a ConstraintLayout container,
 * two images, a text label and a separator. Instances come from inflating R.layout.recording_view
 * or from binding an existing root. The short overloads add the global default component and
 * forward to deprecated ones, which call ViewDataBinding with this layout id. The concrete
 * subclass finds the views and passes them through the protected constructor.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class RecordingViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView recordIndicator;

  @NonNull
  public final AppCompatTextView recordingLabel;

  /**
   * This is the layout root, so it is the same view as the binding's root.
   */
  @NonNull
  public final ConstraintLayout recordingLabelContainer;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View separator;

  /**
   * Only subclasses call this, passing views already found in the inflated tree in the order of
   * these parameters.
   */
  protected RecordingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ImageView recordIndicator, AppCompatTextView recordingLabel,
      ConstraintLayout recordingLabelContainer, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.recordIndicator = recordIndicator;
    this.recordingLabel = recordingLabel;
    this.recordingLabelContainer = recordingLabelContainer;
    this.separator = separator;
  }

  @NonNull
  public static RecordingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller must attach the
    // result.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static RecordingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the recording_view layout id.
    return ViewDataBinding.<RecordingViewBinding>inflateInternal(inflater, R.layout.recording_view, root, attachToRoot, component);
  }

  @NonNull
  public static RecordingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static RecordingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and false.
    return ViewDataBinding.<RecordingViewBinding>inflateInternal(inflater, R.layout.recording_view, null, false, component);
  }

  public static RecordingViewBinding bind(@NonNull View view) {
    // The view must be the root inflated from recording_view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public static RecordingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the plain ViewDataBinding that the inherited bind returns.
    return (RecordingViewBinding)bind(component, view, R.layout.recording_view);
  }
}
