/*
 * Declares one ViewDataBinding subclass per layout and layout variant. Each passes its component
 * and root view to ViewDataBinding with zero observed local fields, so none of them tracks data
 * changes.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

// The bindings of the data-binding layouts, one class per layout variant. Their layouts bind no
// views yet, so each binding holds its root.

class FragmentMycardBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0)

/**
 * The small teaser comes in five classes, the base layout and four variants, all built the same
 * way.
 */
class HolderTeaserSmallBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0)

class HolderTeaserSmallSw720dpBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0)

class HolderTeaserSmallW400dpBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0)

class HolderTeaserSmallW320dpBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0)

class HolderTeaserSmallTbltBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0)

class ViewNewsTickerHorizontalBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0)

class ViewNewsTickerVerticalBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0)

class ViewResortBlockHeaderBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0)

class ViewResortBlockHeaderV2Binding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0)
