// Stand-in for the data binding runtime's android.databinding.DataBindingComponent.
// The bindings only pass it around; no adapter instance is ever looked up through it.
package android.databinding;

public interface DataBindingComponent {
}
