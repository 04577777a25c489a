/*
 * Adapts a RoomDetailsViewModel into a two-Int callback that reports a camera moving from one
 * position to another.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 and the descriptor "(II)V" (two ints, no result) match onCameraPositionChanged.
 */
internal class RoomDetailsDragPositionListener(
    viewModel: RoomDetailsViewModel
) : FunctionReferenceImpl(
    2,
    viewModel,
    RoomDetailsViewModel::class.java,
    "onCameraPositionChanged",
    "onCameraPositionChanged(II)V",
    0
), Function2<Int, Int, Unit> {
    /**
     * The cast holds because the constructor always stores the view model as the receiver.
     */
    override fun invoke(
        fromIndex: Int,
        toIndex: Int
    ) {
        (this.receiver as RoomDetailsViewModel).onCameraPositionChanged(fromIndex, toIndex)
    }
}
