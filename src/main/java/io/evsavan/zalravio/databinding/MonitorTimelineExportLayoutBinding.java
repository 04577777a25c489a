/*
 * Holds typed references to the views of the monitor_timeline_export_layout resource: its cancel
 * and export buttons, duration and size texts, and start and end preview cards with their images
 * and time labels. inflate builds the view tree from that layout and passes the root to bind. bind
 * looks up each required view by id, always in the same order. It either returns a binding holding
 * all eleven views plus the root, or throws an exception naming the first id it could not find.
 * getRoot hands back that root so a caller can place it on screen.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import io.evsavan.zalravio.R;

/**
 * The constructor is private, so instances exist only through bind, and every field below refers
 * to a view that was present under the root at bind time.
 */
public final class MonitorTimelineExportLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final TextView duration;

  /**
   * Found by id anywhere under the root, not only among its direct children, so how deeply the
   * card is nested in the layout does not matter.
   */
  @NonNull
  public final MaterialCardView endPreviewCard;

  @NonNull
  public final ImageView endPreviewImage;

  @NonNull
  public final TextView endPreviewTime;

  @NonNull
  public final MaterialButton exportDownloadButton;

  /**
   * Held as a ConstraintLayout, so if the layout's view with this id is of another class, the
   * assignment in bind throws ClassCastException rather than reporting the view as missing.
   */
  @NonNull
  public final ConstraintLayout previewCards;

  @NonNull
  public final TextView size;

  @NonNull
  public final MaterialCardView startPreviewCard;

  @NonNull
  public final ImageView startPreviewImage;

  @NonNull
  public final TextView startPreviewTime;

  /**
   * Stores views that were already looked up and does no checking itself; it relies on bind to
   * pass only non-null views.
   */
  private MonitorTimelineExportLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelButton, @NonNull TextView duration,
      @NonNull MaterialCardView endPreviewCard, @NonNull ImageView endPreviewImage,
      @NonNull TextView endPreviewTime, @NonNull MaterialButton exportDownloadButton,
      @NonNull ConstraintLayout previewCards, @NonNull TextView size,
      @NonNull MaterialCardView startPreviewCard, @NonNull ImageView startPreviewImage,
      @NonNull TextView startPreviewTime) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.duration = duration;
    this.endPreviewCard = endPreviewCard;
    this.endPreviewImage = endPreviewImage;
    this.endPreviewTime = endPreviewTime;
    this.exportDownloadButton = exportDownloadButton;
    this.previewCards = previewCards;
    this.size = size;
    this.startPreviewCard = startPreviewCard;
    this.startPreviewImage = startPreviewImage;
    this.startPreviewTime = startPreviewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorTimelineExportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent type to build LayoutParams
    // from, so the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorTimelineExportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies LayoutParams and the
    // inflater returns the layout's own root rather than the parent; attaching is done below by
    // addView.
    View root = inflater.inflate(R.layout.monitor_timeline_export_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because with null this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorTimelineExportLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The labeled block lets any failed lookup skip straight past the constructor call, with id
    // still holding the id that failed.
    missingId: {
      // Lookups run in a fixed order, so if several views are missing only the first one in this
      // order is reported; for example, with both duration and size absent, the message names
      // duration.
      id = R.id.cancel_button;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.end_preview_card;
      MaterialCardView endPreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (endPreviewCard == null) {
        break missingId;
      }

      id = R.id.end_preview_image;
      ImageView endPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (endPreviewImage == null) {
        break missingId;
      }

      id = R.id.end_preview_time;
      TextView endPreviewTime = ViewBindings.findChildViewById(rootView, id);
      if (endPreviewTime == null) {
        break missingId;
      }

      id = R.id.export_download_button;
      MaterialButton exportDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (exportDownloadButton == null) {
        break missingId;
      }

      id = R.id.preview_cards;
      ConstraintLayout previewCards = ViewBindings.findChildViewById(rootView, id);
      if (previewCards == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.start_preview_card;
      MaterialCardView startPreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (startPreviewCard == null) {
        break missingId;
      }

      id = R.id.start_preview_image;
      ImageView startPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (startPreviewImage == null) {
        break missingId;
      }

      id = R.id.start_preview_time;
      TextView startPreviewTime = ViewBindings.findChildViewById(rootView, id);
      if (startPreviewTime == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast to ConstraintLayout is checked only
      // at this point, so a root of another type throws ClassCastException after all the lookups
      // have passed.
      return new MonitorTimelineExportLayoutBinding((ConstraintLayout) rootView, cancelButton,
          duration, endPreviewCard, endPreviewImage, endPreviewTime, exportDownloadButton,
          previewCards, size, startPreviewCard, startPreviewImage, startPreviewTime);
    }
    // Turns the numeric id into its full name, of the form package:id/entry. For example, when
    // cancel_button and duration are found but end_preview_card is not, the name ends in
    // id/end_preview_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
