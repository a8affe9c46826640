/*
 * A DrawerLayout whose measuring takes the exact size it is handed and sizes each visible child
 * from it in one pass. A child without gravity is treated as content and forced to the full size
 * less its margins. A child with gravity is a drawer, measured from its own width and height
 * params against the parent's spec, and must resolve to a left or right side. GONE children are
 * skipped.
 */
package de.fenrevia.pp_newsapp.presentation.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class FullDrawerLayout extends DrawerLayout {
    public FullDrawerLayout(Context context) {
        super(context);
    }

    public FullDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullDrawerLayout(Context context, AttributeSet attrs, int attrDefStyle) {
        super(context, attrs, attrDefStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both specs must be EXACTLY because widthSize and heightSize become the final size
        // unchanged; a wrap_content or unspecified parent fails here instead of being measured.
        if (widthMode != MeasureSpec.EXACTLY ||
                heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalArgumentException(
                    "DrawerLayout must be measured with MeasureSpec.EXACTLY.");
        }

        // The size is set before the loop and does not depend on any child's measured size.
        setMeasuredDimension(widthSize, heightSize);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.gravity == Gravity.NO_GRAVITY) {
                // Content view fills the whole layout, drawers are measured by their own params
                final int contentWidthSpec = MeasureSpec.makeMeasureSpec(
                        widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
                final int contentHeightSpec = MeasureSpec.makeMeasureSpec(
                        heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
                // Example: a 1080x1920 layout with 16 px left and right margins gives the content
                // an exact 1048x1920 spec.
                child.measure(contentWidthSpec, contentHeightSpec);

            } else {
                // getChildMeasureSpec combines the parent spec, the margins and the drawer's own
                // param, so a match_parent drawer gets the full width less margins and a fixed
                // width is used as given.
                final int drawerWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                        lp.leftMargin + lp.rightMargin,
                        lp.width);
                final int drawerHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                        lp.topMargin + lp.bottomMargin,
                        lp.height);

                // Gravity is resolved against layout direction first, so START becomes LEFT in a
                // left-to-right layout; a gravity with no horizontal bits, such as TOP alone, is
                // rejected.
                if ((Gravity.getAbsoluteGravity(lp.gravity,
                        child.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
                    throw new IllegalStateException("Child " + child + " at index " + i +
                            " does not have a valid layout_gravity - must be Gravity.LEFT, "
                            + "Gravity.RIGHT or Gravity.NO_GRAVITY");
                }
                child.measure(drawerWidthSpec, drawerHeightSpec);
            }
        }
    }
}
