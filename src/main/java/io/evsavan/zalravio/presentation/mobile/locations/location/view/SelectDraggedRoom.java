/*
 * A suspend block, started for a room row, that selects the room when dragging starts outside
 * selection mode. It reads selection mode through the state holder when it runs, not when built,
 * and it finishes in one pass because it never suspends. invoke and create each build a fresh
 * instance carrying the same captured values, and invoke runs it at once.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view;

import androidx.compose.runtime.State;
import io.evsavan.zalravio.locations.model.RoomUi;
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationDetailsViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block that reacts to a room's drag flag changing.
 */
final class SelectDraggedRoom extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * The drag flag value this run was started for; the block acts only when it is true.
     */
    final /* synthetic */ boolean isDragging;
    final /* synthetic */ RoomUi room;
    final /* synthetic */ LocationDetailsViewModel viewModel;
    final /* synthetic */ State<LocationDetailsViewModel.State> stateDelegate;

    SelectDraggedRoom(boolean isDragging, RoomUi roomUi, LocationDetailsViewModel locationDetailsViewModel,
            State<LocationDetailsViewModel.State> state,
            Continuation<? super SelectDraggedRoom> continuation) {
        // Arity 2 matches the scope and continuation that invoke takes.
        super(2, (Continuation) continuation);
        this.isDragging = isDragging;
        this.room = roomUi;
        this.viewModel = locationDetailsViewModel;
        this.stateDelegate = state;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure before any selection is made.
        ResultKt.throwOnFailure(result);
        // Starting to drag a room outside selection mode selects it.
        if (!LocationDetailsScreen.ListItem$lambda$1(this.stateDelegate).getSelectionMode() && this.isDragging
                && this.room.getId() != null) {
            // Rooms without an id are never selected, matching the rows that can't be dragged.
            this.viewModel.selectItem(this.room);
        }
        // No suspension point is reached, so the result is returned directly rather than a
        // suspended marker.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies every captured value into the new instance; completion becomes its continuation.
        return (Continuation) new SelectDraggedRoom(this.isDragging, this.room, this.viewModel,
                this.stateDelegate, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each run builds a fresh copy through create so the captured values are the ones passed
        // in, then runs it once.
        return ((SelectDraggedRoom) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
