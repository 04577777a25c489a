/*
 * Declares one method that injects dependencies into a RoomListFragment.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view;

public interface RoomListFragment_GeneratedInjector {
  void injectRoomListFragment(RoomListFragment roomListFragment);
}
