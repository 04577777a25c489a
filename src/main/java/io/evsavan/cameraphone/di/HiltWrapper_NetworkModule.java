/*
 * Brings NetworkModule into the graph through the module annotation's includes list and declares
 * no members of its own.
 */
package io.evsavan.cameraphone.di;

@dagger.Module(
  includes = NetworkModule.class
)
public final class HiltWrapper_NetworkModule {
}
