package io.evsavan.videos.presentation.common.di;

/**
 * Marker interface for classes that receive injected dependencies.
 */
public interface Injectable {
}
