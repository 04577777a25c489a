package io.evsavan.videos.presentation.common.di.module;

import dagger.Module;

/**
 * Module of the Glide subcomponent: Glide takes every binding it needs from the application graph.
 */
@Module
public class GlideDaggerModule {
}
