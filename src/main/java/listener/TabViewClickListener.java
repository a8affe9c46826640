package listener;

import android.view.View;

import de.fenrevia.pp_newsapp.presentation.lib.ui.PagerHorizontalTabStrip;

/**
 * A tab of the strip: a click tells the strip's tab listener, if any, and shows the tab's page.
 */
public class TabViewClickListener implements View.OnClickListener {

    private final PagerHorizontalTabStrip strip;
    private final int position;

    public TabViewClickListener(PagerHorizontalTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (strip.tabClickListener != null) {
            strip.tabClickListener.onTabItemClicked(position);
        }
        strip.viewPager.setCurrentItem(position);
    }
}
