/*
 * Binds the fragment_fc_pairing_wifi_selection layout: a toolbar binding, a RecyclerView, a
 * warning text, a scan progress bar, and scan and main buttons under a LinearLayout root. inflate
 * creates the tree and passes it to bind. bind resolves six references in order and stops at the
 * first missing one with a NullPointerException naming it. The fields are final and set only in
 * the private constructor.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.fragment_fc_pairing_wifi_selection.
 */
public final class FragmentFcPairingWifiSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appbar;

  @NonNull
  public final RecyclerView recyclerNetworks;

  @NonNull
  public final TextView warning;

  /**
   * The progress bar and the scan button are separate required views; both must exist for the
   * binding to be built.
   */
  @NonNull
  public final ProgressBar progressScanWifi;

  @NonNull
  public final Button btnScanWifi;

  @NonNull
  public final Button btnMain;

  private FragmentFcPairingWifiSelectionBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull RecyclerView recyclerNetworks, @NonNull TextView warning, @NonNull ProgressBar progressScanWifi, @NonNull Button btnScanWifi, @NonNull Button btnMain) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.recyclerNetworks = recyclerNetworks;
    this.warning = warning;
    this.progressScanWifi = progressScanWifi;
    this.btnScanWifi = btnScanWifi;
    this.btnMain = btnMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFcPairingWifiSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFcPairingWifiSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root correct layout params; attachToParent true adds it
    // explicitly and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fc_pairing_wifi_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFcPairingWifiSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout without the warning view binds appbar and recycler_networks, then breaks
    // with id set to R.id.warning. progress_scan_wifi, btn_scan_wifi and btn_main are not looked
    // up.
    missingId: {
      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      id = R.id.recycler_networks;
      RecyclerView recyclerNetworks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNetworks == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R.id.progress_scan_wifi;
      ProgressBar progressScanWifi = ViewBindings.findChildViewById(rootView, id);
      if (progressScanWifi == null) {
        break missingId;
      }

      id = R.id.btn_scan_wifi;
      Button btnScanWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnScanWifi == null) {
        break missingId;
      }

      id = R.id.btn_main;
      Button btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must also be a LinearLayout for the
      // cast to pass.
      return new FragmentFcPairingWifiSelectionBinding((LinearLayout) rootView, appbar, recyclerNetworks, warning, progressScanWifi, btnScanWifi, btnMain);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
