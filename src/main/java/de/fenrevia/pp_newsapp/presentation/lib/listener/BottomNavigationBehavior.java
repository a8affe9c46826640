/*
 * Keeps a BottomNavigationView moving with an AppBarLayout in the same CoordinatorLayout:
 * layoutDependsOn makes the coordinator watch only app bars, and each app bar move then calls
 * onDependentViewChanged.
 */
package de.fenrevia.pp_newsapp.presentation.lib.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {
    public BottomNavigationBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        // Mirrors the bar's offset: an app bar at y = -56 shifts the navigation down by 56, so
        // both leave the screen together.
        child.setTranslationY(-dependency.getY());
        return true;
    }
}
