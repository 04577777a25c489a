/*
 * A no-argument function object for the back click on the location details screen. It carries the
 * view model, navigator and state holder, and forwards all three to the screen's back handler.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view;

import androidx.compose.runtime.State;
import cafe.adriel.voyager.navigator.Navigator;
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationDetailsViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Back click handler; also keeps the state holder so the handler can read the current state when
 * it runs.
 */
final class BackClickHandler extends FunctionReferenceImpl implements Function0<Unit> {
    final /* synthetic */ LocationDetailsViewModel viewModel;
    final /* synthetic */ Navigator navigator;
    final /* synthetic */ State<LocationDetailsViewModel.State> stateDelegate;

    /**
     * Arguments come in as view model, navigator, state, the same order the target method takes.
     */
    BackClickHandler(LocationDetailsViewModel locationDetailsViewModel, Navigator navigator, State<LocationDetailsViewModel.State> state) {
        // The reported name and signature describe a static method taking view model, navigator
        // and State; they must stay in step with the call in invoke.
        super(0, Intrinsics.Kotlin.class, "onBackClick",
                "Content$onBackClick(Lio/evsavan/zalravio/presentation/mobile/locations/location/viewModel/LocationDetailsViewModel;Lcafe/adriel/voyager/navigator/Navigator;Landroidx/compose/runtime/State;)V",
                0);
        this.viewModel = locationDetailsViewModel;
        this.navigator = navigator;
        this.stateDelegate = state;
    }

    @Override
    public final Unit invoke() {
        // The state holder is passed rather than a state value, so the handler sees the state at
        // click time.
        LocationDetailsScreen.Content$onBackClick(this.viewModel, this.navigator, this.stateDelegate);
        return Unit.INSTANCE;
    }
}
