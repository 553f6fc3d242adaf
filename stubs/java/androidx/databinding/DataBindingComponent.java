/*
 * Stand-in for androidx.databinding (the data-binding runtime, not served here): the component
 * handed to bindings. This app declares no binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
