/*
 * Supplies the navigation directions that lead away from the sign-in screen. One action carries no
 * arguments and goes to OTP entry. The other goes to server selection and carries an array of
 * ApiServer. That action keeps its argument in a map under the key "servers" and copies it into a
 * Bundle only when navigation asks for its arguments.
 */
package io.evsavan.videos.presentation.features.auth.signin;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import io.evsavan.videos.R;
import io.evsavan.videos.data.api.discover.model.response.ApiServer;

import java.util.Arrays;
import java.util.HashMap;

public class SignInFragmentDirections {
  /**
   * The private constructor leaves the static factory methods as the only way to get directions
   * from this class.
   */
  private SignInFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSignInFragmentToEnterOtpFragment() {
    // The action id alone is enough here because this action passes no arguments.
    return new ActionOnlyNavDirections(R.id.action_signInFragment_to_enterOtpFragment);
  }

  @NonNull
  public static ActionSignInFragmentToServerSelectionFragment actionSignInFragmentToServerSelectionFragment(
      @NonNull ApiServer[] servers) {
    return new ActionSignInFragmentToServerSelectionFragment(servers);
  }

  public static class ActionSignInFragmentToServerSelectionFragment implements NavDirections {
    /**
     * Raw map keyed by argument name, and "servers" is the only key used; both the constructor and
     * setServers write it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSignInFragmentToServerSelectionFragment(@NonNull ApiServer[] servers) {
      // Rejects null at run time, because the @NonNull annotation by itself does not stop a null
      // from arriving.
      if (servers == null) {
        throw new IllegalArgumentException("Argument \"servers\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("servers", servers);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSignInFragmentToServerSelectionFragment setServers(@NonNull ApiServer[] servers) {
      if (servers == null) {
        throw new IllegalArgumentException("Argument \"servers\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the earlier array and returns this, so calls can be chained before navigating.
      this.arguments.put("servers", servers);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts "servers", so this check passes for every instance built
      // through the factory.
      if (arguments.containsKey("servers")) {
        ApiServer[] servers = (ApiServer[]) arguments.get("servers");
        // putParcelableArray accepts ApiServer[] only because ApiServer is Parcelable.
        __result.putParcelableArray("servers", servers);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ApiServer[] getServers() {
      // Returns the stored array reference, so changes made to its elements show up in a later
      // getArguments call.
      return (ApiServer[]) arguments.get("servers");
    }

    @Override
    public int getActionId() {
      return R.id.action_signInFragment_to_serverSelectionFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSignInFragmentToServerSelectionFragment that = (ActionSignInFragmentToServerSelectionFragment) object;
      // Two directions whose maps differ in holding "servers" are unequal before the arrays are
      // even compared.
      if (arguments.containsKey("servers") != that.arguments.containsKey("servers")) {
        return false;
      }
      if (getServers() != null ? !getServers().equals(that.getServers()) : that.getServers() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: an array hash h and action id a give 31 * (31 + h) + a; a null array
      // hashes as 0.
      result = 31 * result + (Arrays.hashCode(getServers()));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSignInFragmentToServerSelectionFragment(actionId=" + getActionId() + "){"
          + "servers=" + getServers()
          + "}";
    }
  }
}
