// Stand-in for voyager-hilt (cafe.adriel.voyager:voyager-hilt 1.1.0-beta): getScreenModel, getNavigatorScreenModel, getViewModel.
package cafe.adriel.voyager.hilt

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.rememberNavigatorScreenModel
import cafe.adriel.voyager.core.model.rememberScreenModel as voyagerRememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

public val Context.componentActivity: ComponentActivity
    get() {
        var context: Context = this
        while (context is ContextWrapper) {
            if (context is ComponentActivity) return context
            context = context.baseContext
        }
        error("No ComponentActivity in context $this")
    }

private fun entryPoint(context: Context): ScreenModelEntryPoint =
    EntryPoints.get(context.componentActivity, ScreenModelEntryPoint::class.java)

@PublishedApi
internal fun <T : ScreenModel> screenModelOf(context: Context, type: Class<T>): T =
    type.cast(entryPoint(context).screenModels()[type]?.get()
        ?: error("${type.name} not found in hilt graph. Did you forget to bind it with @ScreenModelKey?"))

@PublishedApi
internal fun <F : ScreenModelFactory> factoryOf(context: Context, type: Class<F>): F =
    type.cast(entryPoint(context).screenModelFactories()[type]?.get()
        ?: error("${type.name} not found in hilt graph. Did you forget to bind it with @ScreenModelFactoryKey?"))

@Composable
public inline fun <reified T : ScreenModel> Screen.getScreenModel(tag: String? = null): T {
    val context = LocalContext.current
    return voyagerRememberScreenModel(tag) { screenModelOf(context, T::class.java) }
}

@Composable
public inline fun <reified T : ScreenModel, reified F : ScreenModelFactory> Screen.getScreenModel(
    tag: String? = null,
    noinline factory: (F) -> T,
): T {
    val context = LocalContext.current
    return voyagerRememberScreenModel(tag) { factory(factoryOf(context, F::class.java)) }
}

/** The screen's model from the Hilt map, remembered in the screen's store. */
@Composable
public inline fun <reified T : ScreenModel> Screen.rememberScreenModel(tag: String? = null): T = getScreenModel(tag)

@Composable
public inline fun <reified T : ScreenModel> Navigator.getNavigatorScreenModel(tag: String? = null): T {
    val context = LocalContext.current
    return rememberNavigatorScreenModel(tag) { screenModelOf(context, T::class.java) }
}

@Composable
public inline fun <reified T : ScreenModel, reified F : ScreenModelFactory> Navigator.getNavigatorScreenModel(
    tag: String? = null,
    noinline factory: (F) -> T,
): T {
    val context = LocalContext.current
    return rememberNavigatorScreenModel(tag) { factory(factoryOf(context, F::class.java)) }
}

/** A Hilt view model scoped to the screen's lifecycle owner (its ViewModelStore). */
@Composable
public inline fun <reified T : ViewModel> Screen.getViewModel(
    viewModelProviderFactory: ViewModelProvider.Factory? = null,
): T {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    return remember(T::class, owner) {
        VoyagerHiltViewModelFactories.provider(context, owner, viewModelProviderFactory)[T::class.java]
    }
}

public object VoyagerHiltViewModelFactories {
    /** Present for the Hilt wrapper the component implements; Hilt's own factory does the work. */
    public interface ViewModelFactoryEntryPoint

    public fun getVoyagerFactory(activity: ComponentActivity, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        HiltViewModelFactory.createInternal(activity, delegateFactory)

    @PublishedApi
    internal fun provider(context: Context, owner: Any, delegate: ViewModelProvider.Factory?): ViewModelProvider {
        val defaults = requireNotNull(owner as? HasDefaultViewModelProviderFactory) { "$owner is not HasDefaultViewModelProviderFactory" }
        val store = requireNotNull(owner as? ViewModelStoreOwner) { "$owner is not a ViewModelStoreOwner" }
        val factory = getVoyagerFactory(context.componentActivity, delegate ?: defaults.defaultViewModelProviderFactory)
        return ViewModelProvider(store.viewModelStore, factory, defaults.defaultViewModelCreationExtras)
    }
}
