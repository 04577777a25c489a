/*
 * Carries the navigation argument of the server selection screen: one required, non-null ApiServer
 * array under the key "servers". fromBundle reads it back from a Bundle and rejects a missing or
 * null value, while toBundle writes it out. Builder lets callers set or replace the array and
 * build an args object, which copies the builder's map. Both classes keep values in an untyped
 * HashMap keyed by argument name.
 */
package io.evsavan.videos.presentation.features.auth.serverselection;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import io.evsavan.videos.data.api.discover.model.response.ApiServer;

import java.util.Arrays;
import java.util.HashMap;

public class ServerSelectionFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; "servers" is the only key used, and values are cast back
   * on every read.
   */
  private final HashMap arguments = new HashMap();

  private ServerSelectionFragmentArgs() {
  }

  private ServerSelectionFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ServerSelectionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ServerSelectionFragmentArgs __result = new ServerSelectionFragmentArgs();
    // Sets the class loader so the bundle can unparcel ApiServer objects from this app's classes.
    bundle.setClassLoader(ServerSelectionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("servers")) {
      ApiServer[] servers;
      Parcelable[] __array = bundle.getParcelableArray("servers");
      if (__array != null) {
        // An element-by-element copy turns the Parcelable[] into an ApiServer[]; System.arraycopy
        // throws ArrayStoreException if any element is not an ApiServer.
        servers = new ApiServer[__array.length];
        System.arraycopy(__array, 0, servers, 0, __array.length);
      } else {
        servers = null;
      }
      if (servers == null) {
        throw new IllegalArgumentException("Argument \"servers\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("servers", servers);
    } else {
      throw new IllegalArgumentException("Required argument \"servers\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ApiServer[] getServers() {
    return (ApiServer[]) arguments.get("servers");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("servers")) {
      ApiServer[] servers = (ApiServer[]) arguments.get("servers");
      // Written under the same key fromBundle reads, so fromBundle can read back what toBundle
      // writes.
      __result.putParcelableArray("servers", (Parcelable[]) servers);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ServerSelectionFragmentArgs that = (ServerSelectionFragmentArgs) object;
    // Two args differ if only one of them holds the key at all.
    if (arguments.containsKey("servers") != that.arguments.containsKey("servers")) {
      return false;
    }
    if (getServers() != null ? !getServers().equals(that.getServers()) : that.getServers() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hash starts at 1 and mixes in the array contents with factor 31. With no servers key,
    // Arrays.hashCode(null) is 0, so the result is 31 * 1 + 0 = 31.
    result = 31 * result + Arrays.hashCode(getServers());
    return result;
  }

  @Override
  public String toString() {
    return "ServerSelectionFragmentArgs{"
        + "servers=" + getServers()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so later setServers calls leave the original unchanged; the array
     * object itself is shared, not copied.
     */
    public Builder(ServerSelectionFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ApiServer[] servers) {
      if (servers == null) {
        throw new IllegalArgumentException("Argument \"servers\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("servers", servers);
    }

    @NonNull
    public ServerSelectionFragmentArgs build() {
      // The constructor copies the map, so later builder changes do not alter args that are
      // already built.
      ServerSelectionFragmentArgs result = new ServerSelectionFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setServers(@NonNull ApiServer[] servers) {
      if (servers == null) {
        throw new IllegalArgumentException("Argument \"servers\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("servers", servers);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ApiServer[] getServers() {
      return (ApiServer[]) arguments.get("servers");
    }
  }
}
