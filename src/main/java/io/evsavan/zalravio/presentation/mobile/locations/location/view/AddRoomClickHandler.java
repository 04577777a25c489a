/*
 * A no-argument function object for the add-room click. It calls the location details screen's
 * add-room handler with the navigator and screen captured when it was built.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view;

import cafe.adriel.voyager.navigator.Navigator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Add-room click handler holding the navigator and the screen it was built for.
 */
final class AddRoomClickHandler extends FunctionReferenceImpl implements Function0<Unit> {
    final /* synthetic */ LocationDetailsScreen screen;
    final /* synthetic */ Navigator navigator;

    /**
     * Parameters come in as navigator then screen, which matches the order the handler takes.
     */
    AddRoomClickHandler(Navigator navigator, LocationDetailsScreen locationDetailsScreen) {
        // Arity 0 plus this name and JVM signature describe the referenced function for Kotlin
        // reflection; they must match the static method called in invoke.
        super(0, Intrinsics.Kotlin.class, "onAddRoomClick",
                "Content$onAddRoomClick(Lcafe/adriel/voyager/navigator/Navigator;Lio/evsavan/zalravio/presentation/mobile/locations/location/view/LocationDetailsScreen;)V",
                0);
        this.navigator = navigator;
        this.screen = locationDetailsScreen;
    }

    @Override
    public final Unit invoke() {
        LocationDetailsScreen.Content$onAddRoomClick(this.navigator, this.screen);
        // Function0<Unit> requires an object result, so Unit is returned.
        return Unit.INSTANCE;
    }
}
