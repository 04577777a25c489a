/*
 * Declares an empty class with no fields or methods, so it carries no state or behaviour.
 */
package io.evsavan.videos.domain.models;

public class StorageStatsHelper {
}
