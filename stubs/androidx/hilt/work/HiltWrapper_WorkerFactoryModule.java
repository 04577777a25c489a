// Stand-in for hilt-work (androidx.hilt:hilt-work 1.2): Hilt's public wrapper of WorkerFactoryModule.
package androidx.hilt.work;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@Module(includes = WorkerFactoryModule.class)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_WorkerFactoryModule {
}
