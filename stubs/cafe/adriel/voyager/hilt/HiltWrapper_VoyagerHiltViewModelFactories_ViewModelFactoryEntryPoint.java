// Stand-in for voyager-hilt (cafe.adriel.voyager:voyager-hilt 1.1.0-beta): Hilt's wrapper of its view model factory entry point.
package cafe.adriel.voyager.hilt;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface HiltWrapper_VoyagerHiltViewModelFactories_ViewModelFactoryEntryPoint
    extends VoyagerHiltViewModelFactories.ViewModelFactoryEntryPoint {
}
