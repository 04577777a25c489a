package io.evsavan.videos.presentation.common.di.module;

import dagger.Module;

/**
 * Kept for the component builder; the HLS requests go through the main client and need no
 * bindings of their own.
 */
@Module
public class HlsRequestsModule {
}
