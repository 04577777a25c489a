/*
 * Lets the user pick an API server from a list passed in the fragment arguments and then sign in
 * by phone number or as a guest. Picking a row points the HostSelectionInterceptor and the
 * selection view model at that server's URL and opens a dialog offering the two modes. Phone mode
 * copies the stored phone number into the registration request, shares the request through the
 * activity-scoped SharedViewModel and starts device registration; a token that arrives later is
 * shared the same way and leads to the OTP screen. Guest mode asks RegistrationViewModel to
 * register, and a true result moves on to the mode selector.
 */
package io.evsavan.videos.presentation.features.auth.serverselection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.evsavan.videos.R;
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationRequest;
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationToken;
import io.evsavan.videos.data.api.discover.model.response.ApiServer;
import io.evsavan.videos.data.network.HostSelectionInterceptor;
import io.evsavan.videos.databinding.FragmentServerSelectionBinding;
import io.evsavan.videos.presentation.common.di.Injectable;
import io.evsavan.videos.presentation.features.auth.SharedViewModel;
import io.evsavan.videos.presentation.ui.ViewUtils;
import io.evsavan.videos.presentation.utils.helpers.NavigationHelper;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ServerSelectionFragment extends Fragment implements Injectable {

    /**
     * Bundle key read in onCreate; onCreate also accepts the "servers" key used by
     * ServerSelectionFragmentArgs.
     */
    public static final String ARG_SERVERS = "arg_servers";

    /**
     * Must be set before onCreateView runs, since all three view models are obtained through it.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    HostSelectionInterceptor hostSelectionInterceptor;

    /**
     * Scoped to the activity, unlike the other two view models, so the values it holds outlive
     * this fragment and can be read by other fragments of the same activity.
     */
    private SharedViewModel sharedViewModel;
    /**
     * Remains null when the fragment has no arguments; onCreateView passes it straight to the
     * adapter.
     */
    private List<ApiServer> servers;
    private ServerSelectionViewModel serverSelectionViewModel;
    private RegistrationViewModel registrationViewModel;
    private ApiServerAdapter adapter;
    FragmentServerSelectionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String key = getArguments().containsKey(ARG_SERVERS) ? ARG_SERVERS : "servers";
            Parcelable[] array = getArguments().getParcelableArray(key);
            // The bundle returns a Parcelable[], which cannot be cast to ApiServer[].
            // Arrays.copyOf with the target array type builds a real ApiServer[], and
            // Arrays.asList wraps that array as a fixed-size list.
            servers = Arrays.asList(Arrays.copyOf(array, array.length, ApiServer[].class));
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_server_selection, container, false);
        // Two view models are scoped to this fragment and one to the activity. ViewModelProvider
        // returns the existing instance when the same owner asks again, for example after the view
        // is recreated.
        serverSelectionViewModel = new ViewModelProvider(this, viewModelFactory).get(ServerSelectionViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(SharedViewModel.class);
        registrationViewModel = new ViewModelProvider(this, viewModelFactory).get(RegistrationViewModel.class);

        binding.list.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        // Only the URL of the tapped server is passed on; its title is not used after selection.
        adapter = new ApiServerAdapter(item -> handleServerSelection(item.getUrl()));
        binding.list.setAdapter(adapter);
        adapter.setItems(servers);
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again each time onCreateView runs.
        subscribe();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtils.hideKeyboard(binding.getRoot());
    }

    private void subscribe() {
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        serverSelectionViewModel.getError().observe(viewLifecycleOwner, this::showError);
        serverSelectionViewModel.getToken().observe(viewLifecycleOwner, this::onTokenReceived);
        serverSelectionViewModel.getProgress().observe(viewLifecycleOwner, this::showProgress);
        registrationViewModel.getDeviceRegistered().observe(viewLifecycleOwner, this::navigateToModeSelector);
    }

    /**
     * The token is stored before navigating, so it is already set in the activity-scoped model
     * when this fragment is left.
     */
    private void onTokenReceived(DeviceRegistrationToken token) {
        sharedViewModel.getLiveDataToken().setValue(token);
        navigateToOtpFragment();
    }

    public void showError(String error) {
        ViewUtils.showSnackbar(binding.list, error);
    }

    public void showProgress(boolean show) {
        ViewUtils.showView(binding.progressBarLayout, show);
    }

    /**
     * Sets the chosen URL on the interceptor first and then in the selection view model, passing
     * false as the second argument.
     */
    private void setupUrlToInterceptor(String url) {
        hostSelectionInterceptor.setInterceptor(url);
        serverSelectionViewModel.setBaseUrl(url, false);
    }

    /**
     * The URL is applied before the dialog opens, so either sign-in mode runs against the selected
     * server.
     */
    private void handleServerSelection(String url) {
        setupUrlToInterceptor(url);
        showSignInModeAlertDialog();
    }

    private void showSignInModeAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Choose sign in mode");
        String[] options = new String[]{"Phone Number (Old)", "Guest (New)"};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        onPhoneNumberModeChoose();
                        break;
                    case 1:
                        onGuestModeChoose();
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Expects the phone number and the registration request to be set already. The same request
     * object is updated and then placed in the shared model, so both view models refer to it.
     */
    private void onPhoneNumberModeChoose() {
        String number = sharedViewModel.getPhoneToLogin().getValue().getFullNumber();
        DeviceRegistrationRequest request = serverSelectionViewModel.getRegistrationRequest().getValue();
        request.setPhoneNumber(number);
        sharedViewModel.getRequest().setValue(request);
        serverSelectionViewModel.registrateDevice(number);
    }

    private void onGuestModeChoose() {
        registrationViewModel.registerGuestDevice();
    }

    /**
     * Callback ApiServerAdapter uses for row taps; here it is supplied by the lambda in
     * onCreateView.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ApiServer item);
    }

    public void navigateToOtpFragment() {
        NavigationHelper.navigate(this, R.id.action_serverSelectionFragment_to_enterOtpFragment);
    }

    /**
     * A false value is ignored, so only a successful guest registration moves on to the mode
     * selector.
     */
    private void navigateToModeSelector(boolean registered) {
        if (registered) {
            NavigationHelper.navigate(this, R.id.action_serverSelectionFragment_to_modeSelectorFragment);
        }
    }
}
