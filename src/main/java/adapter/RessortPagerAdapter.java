/*
 * Feeds a ViewPager one page per entry of the given ressort list. Each page is an empty
 * FrameLayout that instantiateItem adds to the container and destroyItem removes again, and
 * isViewFromObject matches by identity because the page view itself serves as the page key.
 * getDataAtPosition hands callers the Ressort behind a position.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per ressort. The ressort screens are not part of this program, so each page is a plain
 * view; the tab strip reads the titles.
 */
public class RessortPagerAdapter extends PagerAdapter {

    /**
     * The list is kept as given, so the page count and positions follow it.
     */
    private final List<Ressort> ressorts;

    public RessortPagerAdapter(List<Ressort> ressorts) {
        this.ressorts = ressorts;
    }

    public Ressort getDataAtPosition(int position) {
        return ressorts.get(position);
    }

    @Override
    public int getCount() {
        return ressorts.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = new FrameLayout(container.getContext());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
        // Identity holds because instantiateItem returns the very view it added.
        return view == page;
    }

    public static class Ressort {
        public final String ressortTitle;

        public Ressort(String ressortTitle) {
            this.ressortTitle = ressortTitle;
        }
    }
}
