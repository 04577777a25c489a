// Stand-in for voyager-hilt (cafe.adriel.voyager:voyager-hilt 1.1.0-beta): keys, entry point and multibindings.
package cafe.adriel.voyager.hilt

import cafe.adriel.voyager.core.model.ScreenModel
import dagger.MapKey
import dagger.Module
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.multibindings.Multibinds
import javax.inject.Provider
import kotlin.reflect.KClass

/** Marker for the assisted factories of screen models that take arguments. */
public interface ScreenModelFactory

@MapKey
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
public annotation class ScreenModelKey(val value: KClass<out ScreenModel>)

@MapKey
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
public annotation class ScreenModelFactoryKey(val value: KClass<out ScreenModelFactory>)

/** How the composables reach the activity component's screen model maps. */
@EntryPoint
@InstallIn(ActivityComponent::class)
public interface ScreenModelEntryPoint {
    public fun screenModels(): Map<Class<out ScreenModel>, @JvmSuppressWildcards Provider<ScreenModel>>
    public fun screenModelFactories(): Map<Class<out ScreenModelFactory>, @JvmSuppressWildcards Provider<ScreenModelFactory>>
}

/** Declares both maps so that an app binding none of one kind still builds. */
@Module
@InstallIn(ActivityComponent::class)
public abstract class OptionalMultibindingsModule {
    @Multibinds
    public abstract fun screenModels(): Map<Class<out ScreenModel>, @JvmSuppressWildcards ScreenModel>

    @Multibinds
    public abstract fun screenModelFactories(): Map<Class<out ScreenModelFactory>, @JvmSuppressWildcards ScreenModelFactory>
}
