// Stand-in for androidx.databinding.ViewDataBinding of the data-binding runtime (not served by
// Maven Central): the constructor that the binding classes call.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    }
}
