// Stand-in for databinding-runtime (androidx.databinding 8.x): the binding component (no adapters of its own).
package androidx.databinding;

public interface DataBindingComponent {
}
