/*
 * Dagger module with no bindings of its own; it only includes LibraryModule.
 */
package io.evsavan.common.di;

import dagger.Module;

@Module(includes = LibraryModule.class)
public final class HiltWrapper_LibraryModule {
}
