/*
 * Composes one room row of the location details list for an indexed lazy-list item. Rooms without
 * an id become fixed rows; rooms with an id are wrapped in a reorderable draggable item whose
 * content, DraggableRoomContent, receives the drag flag and draws the same ListItem. Both paths
 * take first-row status from the index and last-row status from the room list in the current view
 * model state, read through stateDelegate. Change flags from the caller let the composer skip a
 * row whose scope and index are unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen;
import io.evsavan.zalravio.locations.model.RoomUi;
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationDetailsViewModel;
import io.evsavan.zalravio.ui.component.reorderable.column.LazyReorderableColumnKt;
import io.evsavan.zalravio.ui.component.reorderable.column.LazyReorderableListState;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;

/**
 * Row content for each room in the reorderable list, with index being the position in items.
 */
public final class RoomItemContent implements Function4 {
    /**
     * Rows are looked up here by index, so index must be within this list.
     */
    final List<RoomUi> items;
    final LocationDetailsScreen screen;
    final LazyReorderableListState dragDropState;
    /**
     * Read at compose time for the room list that decides which row is last.
     */
    final State<LocationDetailsViewModel.State> stateDelegate;

    public RoomItemContent(List<RoomUi> items,
            LocationDetailsScreen screen, LazyReorderableListState dragDropState,
            State<LocationDetailsViewModel.State> stateDelegate) {
        this.items = items;
        this.screen = screen;
        this.dragDropState = dragDropState;
        this.stateDelegate = stateDelegate;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        // Unboxes the generic arguments and delegates to the typed overload; the index and change
        // flags arrive as Numbers.
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma");
        // Starts from the caller's flags and adds what the composer reports for parameters the
        // caller left undetermined.
        int dirty = changed;
        // The low bits of changed say whether the caller already knows if scope changed; when they
        // are 0, ask the composer and record 4 (changed) or 2 (same).
        if ((changed & 6) == 0) {
            dirty |= composer.changed(scope) ? 4 : 2;
        }
        if ((changed & 0x30) == 0) {
            // Same for index: 32 marks it changed and 16 unchanged.
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // 0x93 masks the scope, index and force bits; 146 means both params are unchanged and
        // nothing is forced, so the body may be skipped.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1,
                        "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // Fetched only when the row has to be recomposed; throws if index is outside items.
            RoomUi room = items.get(index);
            // Each branch sits in its own replace group so switching a room between draggable and
            // fixed swaps its subtree instead of reusing slots.
            composer.startReplaceGroup(-1022739769);
            ComposerKt.sourceInformation(composer, "CN(index,room):LocationDetailsScreen.kt#limtbt");
            // Rooms without an id are shown in place and can't be dragged.
            if (room.getId() == null) {
                composer.startReplaceGroup(-1022739863);
                ComposerKt.sourceInformation(composer, "263@12262L295");
                // Last-item status is taken from the current state's room list, not from items; a
                // null room list means no room is marked last.
                List<RoomUi> rooms = LocationDetailsScreen.Content$lambda$1(stateDelegate).getRooms();
                screen.ListItem(false, room, index == 0,
                        rooms != null && index == CollectionsKt.getLastIndex(rooms),
                        composer, RoomUi.$stable << 3 | 6 | UniqueScreen.$stable << 12);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1022368824);
                ComposerKt.sourceInformation(composer, "273@12805L406,270@12627L584");
                // Rooms with an id get slot index + 1 in the reorderable state, so slot 0 is taken
                // by something before the rooms; a room at list index 2 is dragged as slot 3.
                LazyReorderableColumnKt.DraggableItem(scope, dragDropState, index + 1, null,
                        (Function4) ComposableLambdaKt.rememberComposableLambda(805126970, true,
                                new DraggableRoomContent(screen, room, index, stateDelegate), composer, 54),
                        composer, dirty & 0xe | 0x6000 | LazyReorderableListState.$stable << 3, 4);
                composer.endReplaceGroup();
            }
            // Closes the outer replace group opened before the id check, pairing with each
            // branch's own end.
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // Nothing changed and nothing was forced, so the composer keeps the row from the last
        // composition.
        composer.skipToGroupEnd();
    }

    /**
     * Row content shown inside a draggable item; it gets isDragging from the drag container and
     * passes it to ListItem.
     */
    private static final class DraggableRoomContent implements Function4 {
        final LocationDetailsScreen screen;
        final RoomUi room;
        final int index;
        /**
         * The same state holder as the outer row, so the dragged row's last flag follows the
         * current room list.
         */
        final State<LocationDetailsViewModel.State> stateDelegate;

        DraggableRoomContent(LocationDetailsScreen screen, RoomUi room, int index,
                State<LocationDetailsViewModel.State> stateDelegate) {
            this.screen = screen;
            this.room = room;
            this.index = index;
            this.stateDelegate = stateDelegate;
        }

        @Override
        public Object invoke(Object scope, Object isDragging, Object composer, Object changed) {
            // Unboxes the scope, drag flag and change flags and delegates to the typed overload.
            invoke((ColumnScope) scope, ((Boolean) isDragging).booleanValue(), (Composer) composer,
                    ((Number) changed).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(ColumnScope scope, boolean isDragging, Composer composer, int changed) {
            ComposerKt.sourceInformation(composer, "CN(isDragging)274@12857L320:LocationDetailsScreen.kt#limtbt");
            int dirty = changed;
            // Only the drag flag is checked; the scope's change state is never examined here.
            if ((changed & 0x30) == 0) {
                dirty |= composer.changed(isDragging) ? 32 : 16;
            }
            // 0x91 covers the isDragging bits and the force bit; 144 means isDragging is unchanged
            // and nothing is forced.
            if (composer.shouldExecute((dirty & 0x91) != 144, dirty & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(805126970, dirty, -1,
                            "io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationDetailsScreen.Content.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LocationDetailsScreen.kt:274)");
                }
                List<RoomUi> rooms = LocationDetailsScreen.Content$lambda$1(stateDelegate).getRooms();
                // Same first and last rules as the fixed row: index 0 is first, and with a
                // three-room state list only index 2 is last.
                screen.ListItem(isDragging, room, index == 0,
                        rooms != null && index == CollectionsKt.getLastIndex(rooms), composer,
                        dirty >> 3 & 0xe | RoomUi.$stable << 3 | UniqueScreen.$stable << 12);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return;
            }
            // When the drag flag is unchanged, the previous row content is kept.
            composer.skipToGroupEnd();
        }
    }
}
