/*
 * Dagger component for the dashboard screen: it takes shared bindings from AppComponent, adds
 * NewDashboardModule's view-model factory under NewDashboardScope, and fills the @Inject fields of
 * the dashboard activity and its two page fragments.
 */
package io.evsavan.videos.presentation.features.dashboard.di

import dagger.Component
import io.evsavan.videos.presentation.common.di.component.AppComponent
import io.evsavan.videos.presentation.features.dashboard.NewDashboardActivity
import io.evsavan.videos.presentation.features.dashboard.fragments.all.AllCamerasFragment
import io.evsavan.videos.presentation.features.dashboard.fragments.favorites.FavoritesFragment

@NewDashboardScope
@Component(
    modules = [NewDashboardModule::class],
    dependencies = [AppComponent::class]
)
interface NewDashboardComponent {
    fun inject(newDashboardActivity: NewDashboardActivity)
    fun inject(allCamerasFragment: AllCamerasFragment)
    fun inject(favoritesFragment: FavoritesFragment)
}
