// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime (not served
// by Maven Central): the interface that the generated component implements.
package androidx.databinding;

public interface DataBindingComponent {
}
