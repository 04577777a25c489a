/*
 * A no-argument function object for the delete-location click. It forwards the view model and
 * navigator it was built with to the location details screen's delete handler.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view;

import cafe.adriel.voyager.navigator.Navigator;
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationDetailsViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for deleting a location; holds the view model and navigator captured when the
 * screen content was built.
 */
final class DeleteLocationClickHandler extends FunctionReferenceImpl implements Function0<Unit> {
    final /* synthetic */ LocationDetailsViewModel viewModel;
    final /* synthetic */ Navigator navigator;

    /**
     * Both references are stored as given and stay fixed for the handler's life.
     */
    DeleteLocationClickHandler(LocationDetailsViewModel locationDetailsViewModel, Navigator navigator) {
        // Name and JVM signature describe the target for Kotlin reflection and must match the
        // two-argument static method invoke calls.
        super(0, Intrinsics.Kotlin.class, "onDeleteLocationClick",
                "Content$onDeleteLocationClick(Lio/evsavan/zalravio/presentation/mobile/locations/location/viewModel/LocationDetailsViewModel;Lcafe/adriel/voyager/navigator/Navigator;)V",
                0);
        this.viewModel = locationDetailsViewModel;
        this.navigator = navigator;
    }

    @Override
    public final Unit invoke() {
        // Forwards to the screen's delete handler with the captured values and ignores any result.
        LocationDetailsScreen.Content$onDeleteLocationClick(this.viewModel, this.navigator);
        // Unit is the fixed result a Function0<Unit> returns.
        return Unit.INSTANCE;
    }
}
