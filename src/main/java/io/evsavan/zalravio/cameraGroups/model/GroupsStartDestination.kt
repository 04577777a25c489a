/*
 * The three possible start destinations for the camera groups flow.
 */
package io.evsavan.zalravio.cameraGroups.model

enum class GroupsStartDestination {
    LOCATION_LIST,
    CREATE_LOCATION,
    LOCATION_SELECTION,
}
