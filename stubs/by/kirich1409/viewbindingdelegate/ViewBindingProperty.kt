// Stand-in for ViewBindingPropertyDelegate (com.github.kirich1409:viewbindingpropertydelegate 1.5.x): viewBinding delegates.
package by.kirich1409.viewbindingdelegate

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Binds once per view and forgets the binding when the owner's view lifecycle is destroyed. */
public class ViewBindingProperty<in R : Any, out T : ViewBinding>(
    private val lifecycleOwner: (R) -> LifecycleOwner,
    private val viewBinder: (R) -> T,
) : ReadOnlyProperty<R, T> {
    private var binding: T? = null

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        // This caches the binding even when the owner is already destroyed, and then keeps it; the
        // library's delegate does not cache then, and it clears a binding by a later main-thread
        // post.
        binding?.let { return it }
        val created = viewBinder(thisRef)
        lifecycleOwner(thisRef).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = created
        return created
    }
}

public fun <F : Fragment, T : ViewBinding> F.viewBinding(
    vbFactory: (View) -> T,
    viewProvider: (F) -> View = Fragment::requireView,
): ViewBindingProperty<F, T> = ViewBindingProperty({ it.viewLifecycleOwner }) { vbFactory(viewProvider(it)) }

public fun <A : ComponentActivity, T : ViewBinding> A.viewBinding(
    vbFactory: (View) -> T,
    viewProvider: (A) -> View = { it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) },
): ViewBindingProperty<A, T> = ViewBindingProperty({ it }) { vbFactory(viewProvider(it)) }

public fun <T : ViewBinding> Fragment.viewBindingFragment(viewBinder: (Fragment) -> T): ViewBindingProperty<Fragment, T> =
    ViewBindingProperty({ it.viewLifecycleOwner }, viewBinder)
