// Stand-in for the androidx.databinding runtime, written from the calls of the project's binding
// classes (src/main/java/app/databinding, DataBinderMapperImpl and their callers).
package androidx.databinding;

/**
 * Marker for the object that generated bindings pass around as their component. The project has
 * no instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
