/*
 * Assigns the camera details screen's view-model factory, navigator and review manager into an
 * activity's fields. The constructor or create stores one Provider per dependency. On every call,
 * injectMembers pulls a value from each provider and hands it to the matching static setter, in
 * the order factory, navigator, review manager. The static setters can also be called on their own
 * with ready values, which is how DaggerCameraDetailsComponent fills the activity without building
 * this injector.
 */
package io.evsavan.videos.presentation.features.cameradetails;

import com.google.android.play.core.review.ReviewManager;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailActivityNavigator;
import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailsActivityViewModelFactory;

import javax.inject.Provider;

public final class CameraDetailsActivity_MembersInjector implements MembersInjector<CameraDetailsActivity> {
  private final Provider<CameraDetailsActivityViewModelFactory> cameraDetailsActivityViewModelFactoryProvider;

  private final Provider<CameraDetailActivityNavigator> navigatorProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  public CameraDetailsActivity_MembersInjector(
      Provider<CameraDetailsActivityViewModelFactory> cameraDetailsActivityViewModelFactoryProvider,
      Provider<CameraDetailActivityNavigator> navigatorProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    this.cameraDetailsActivityViewModelFactoryProvider = cameraDetailsActivityViewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  public static MembersInjector<CameraDetailsActivity> create(
      Provider<CameraDetailsActivityViewModelFactory> cameraDetailsActivityViewModelFactoryProvider,
      Provider<CameraDetailActivityNavigator> navigatorProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    return new CameraDetailsActivity_MembersInjector(cameraDetailsActivityViewModelFactoryProvider, navigatorProvider, reviewManagerProvider);
  }

  /**
   * Each call asks every provider again, so whether the activity gets a fresh or a shared object
   * depends on the Provider passed in, not on this class.
   */
  @Override
  public void injectMembers(CameraDetailsActivity instance) {
    injectCameraDetailsActivityViewModelFactory(instance, cameraDetailsActivityViewModelFactoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
  }

  /**
   * Writes straight to the field, so that field must be visible from this package; a null argument
   * is stored as is, since nothing here checks it.
   */
  public static void injectCameraDetailsActivityViewModelFactory(
      CameraDetailsActivity instance, CameraDetailsActivityViewModelFactory cameraDetailsActivityViewModelFactory) {
    instance.cameraDetailsActivityViewModelFactory = cameraDetailsActivityViewModelFactory;
  }

  public static void injectNavigator(CameraDetailsActivity instance,
      CameraDetailActivityNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectReviewManager(CameraDetailsActivity instance,
      ReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }
}
