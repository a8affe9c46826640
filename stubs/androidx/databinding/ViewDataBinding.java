// Stand-in for androidx.databinding.ViewDataBinding of the data-binding runtime (not served by
// Maven Central): the constructor that the binding classes call, and the root they bind.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
