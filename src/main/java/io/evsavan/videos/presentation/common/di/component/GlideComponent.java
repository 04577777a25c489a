/*
 * Defines a Dagger subcomponent, reached through AppComponent's glideComponentBuilder, that
 * injects GlideAPI using GlideDaggerModule plus every binding of its parent.
 */
package io.evsavan.videos.presentation.common.di.component;

import dagger.Subcomponent;

import io.evsavan.videos.presentation.common.di.module.GlideDaggerModule;
import io.evsavan.videos.presentation.ui.GlideAPI;

@Subcomponent(modules = GlideDaggerModule.class)
public interface GlideComponent {
    void inject(GlideAPI glideAPI);

    @Subcomponent.Builder
    interface Builder {
        Builder glideModule(GlideDaggerModule glideModule);
        GlideComponent build();
    }
}
