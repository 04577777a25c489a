/*
 * Declares one method that injects dependencies into a RoomSelectionFragment.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view;

public interface RoomSelectionFragment_GeneratedInjector {
  void injectRoomSelectionFragment(RoomSelectionFragment roomSelectionFragment);
}
