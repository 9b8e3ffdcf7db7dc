// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime (not served by
// the registry here). The app declares no binding adapters, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
