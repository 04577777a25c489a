/*
 * Lists the two kinds of archive fragment that a TimelineFragment can carry.
 */
package io.evsavan.videos.data.api.cameras.model;

public enum ArchiveFragmentType {
    RECORDING,
    MOTION
}
