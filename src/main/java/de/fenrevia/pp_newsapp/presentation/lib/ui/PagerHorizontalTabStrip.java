/*
 * Shows a horizontally scrolling row of tabs bound to a ViewPager and draws a sliding indicator
 * under the current one. setViewPager registers the inner page listener and builds one tab per
 * adapter page in tabsContainer. Page scroll callbacks update selectedPosition and positionOffset,
 * scroll the strip and request a redraw, and onDraw reads those two fields to place the indicator.
 * Title looks come from App.styleManager, using a key set chosen by the design setting. After each
 * rebuild, a one-shot global layout listener restores the selection.
 */
package de.fenrevia.pp_newsapp.presentation.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import de.fenrevia.pp_newsapp.App;
import de.fenrevia.pp_newsapp.R;
import de.fenrevia.pp_newsapp.util.AppSettings;

import adapter.RessortPagerAdapter;

import listener.TabViewClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class PagerHorizontalTabStrip extends HorizontalScrollView {
    public final static String TAG = "PagerHorizontalTabStrip";

    public static final int[] TAB_ATTRS = new int[]{
            android.R.attr.textSize, android.R.attr.textColor};

    /**
     * A single instance, so setViewPager can remove it before adding it and avoid registering it
     * twice on the same pager.
     */
    public final PageChangeListener pageChangeListener = new PageChangeListener();
    public final LinearLayout tabsContainer;
    public ViewPager viewPager;

    public Locale locale;
    public final DisplayMetrics displayMetrics;
    public ColorStateList textColor;

    public ViewPager.OnPageChangeListener delegatePageListener;
    public final Paint indicatorPaint;
    public final Paint dividerPaint;

    public int tabCount;
    /**
     * selectedPosition is the pager's left page during a swipe, and positionOffset is the fraction
     * (0 up to 1) moved toward the next page; onDraw interpolates the indicator from both.
     */
    public int selectedPosition = 0;
    /**
     * Indicator width from the last draw; scrollToTab reads it to centre the selection, so it is 0
     * until the first onDraw.
     */
    public float selectedTabWidth;
    public float positionOffset = 0f;
    /**
     * Read once at construction from the display metrics.
     */
    public final int screenWidth;

    public final LinearLayout.LayoutParams wrapTabLayoutParams;
    public final LinearLayout.LayoutParams expandedTabLayoutParams;

    public boolean dividerEnabled;
    public boolean underlineEnabled;
    public boolean shouldExpand;
    public boolean textAllCaps = true;

    /**
     * scrollOffset, indicatorHeight, underlineHeight, dividerPadding and tabPadding start as dp
     * values and are converted to pixels in the constructor.
     */
    public int scrollOffset = 52;
    public int indicatorHeight = 4;
    public int indicatorColor;
    public int underlineHeight = 0;
    public int dividerPadding = 12;
    public int tabPadding = 32;
    public int textSize = 12;

    public TabClickListener tabClickListener;
    /**
     * Last x passed to scrollTo, so repeated requests for the same position skip the scroll.
     */
    public int lastScrollX = 0;
    public boolean selectionToCenter = false;

    public PagerHorizontalTabStrip(Context context) {
        this(context, null);
    }

    public PagerHorizontalTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerHorizontalTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Runs before tabsContainer exists; it only stores the flag and requests layout.
        setShouldExpand(false);
        // Stretches the tab row to at least the strip's width, so expanded tabs with weight 1
        // share the full width.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; clearing the flag lets the indicator, underline and
        // dividers be drawn.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;

        // Example: 52 dp on a screen with density 3 becomes 156 px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                scrollOffset, displayMetrics);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                indicatorHeight, displayMetrics);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                underlineHeight, displayMetrics);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerPadding, displayMetrics);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                tabPadding, displayMetrics);

        int dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, displayMetrics);

        // Attribute values are already pixels and replace the converted defaults directly;
        // indicatorHeight has no attribute here and keeps its converted default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerHorizontalTabStrip);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerHorizontalTabStrip_underlineHeight, underlineHeight);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerHorizontalTabStrip_dividerPadding, dividerPadding);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerHorizontalTabStrip_tabPaddingLeftRight, tabPadding);
        setShouldExpand(a.getBoolean(R.styleable.PagerHorizontalTabStrip_shouldExpand, shouldExpand));
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerHorizontalTabStrip_scrollOffset, scrollOffset);
        textAllCaps = a.getBoolean(R.styleable.PagerHorizontalTabStrip_textAllCaps, true);
        a.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);


        wrapTabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Width 0 with weight 1 gives every expanded tab an equal share of the row; each params
        // object is shared by all tabs added with it.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);


        // locale has no initializer, so this always takes the configuration locale.
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }

    }


    /**
     * Rebuilds every tab from the pager's adapter, so setViewPager must have set viewPager first.
     * Icon tabs come from a PageIconProvider adapter; otherwise the adapter must be a
     * RessortPagerAdapter, whose item at each position supplies the title.
     */
    public void notifyDataSetChanged() {

        tabsContainer.removeAllViews();

        tabCount = viewPager.getAdapter().getCount();

        for (int i = 0; i < tabCount; i++) {
            if (viewPager.getAdapter() instanceof PageIconProvider) {

                int resId = ((PageIconProvider) viewPager.getAdapter()).getPageIconResId(i);
                ImageButton imageButton = new ImageButton(getContext());
                imageButton.setImageResource(resId);
                addTab(i, imageButton);

            } else {
                // An adapter that is neither a PageIconProvider nor a RessortPagerAdapter fails
                // this cast.
                CharSequence title = ((RessortPagerAdapter) viewPager.getAdapter()).getDataAtPosition(i).ressortTitle;

                LinearLayout tabView = new LinearLayout(getContext());
                tabView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                tabView.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_tv.gravity = Gravity.CENTER;
                TextView tv = new TextView(getContext());
                // resetTabStyles and updateTabSelection find the title to restyle by this fixed
                // id.
                tv.setId(R.id.mainScreenContainer_stripTitle);
                tv.setText(title);
                tv.setGravity(Gravity.CENTER);
                tv.setAllCaps(true);
                tv.setSingleLine();
                tv.setLayoutParams(lp_tv);

                tabView.addView(tv);
                addTab(i, tabView);
            }
        }


        resetTabStyles();
        // Tab positions and widths are unknown until the new tabs are laid out, so scrolling and
        // highlighting wait for the next global layout.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Runs after the next layout: it takes the pager's current page with no offset, scrolls to it
     * and applies the selected style, then unregisters itself so later layouts leave the strip
     * alone.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressLint("NewApi")
        @Override
        public void onGlobalLayout() {

            selectedPosition = viewPager.getCurrentItem();
            positionOffset = 0f;
            scrollToTab(PagerHorizontalTabStrip.this, selectedPosition, 0);
            updateTabSelection(PagerHorizontalTabStrip.this, selectedPosition);

            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /**
     * Inserts the tab at index position with a click listener for that index and the current
     * padding. The params are chosen from shouldExpand at insertion, so a later change does not
     * refit tabs already added.
     */
    public final void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new TabViewClickListener(this, position));
        tabView.setPadding(tabPadding, 0, tabPadding, 0);

        tabsContainer.addView(tabView, position, shouldExpand ? expandedTabLayoutParams : wrapTabLayoutParams);
    }

    /**
     * Gives every tab the current padding and the unselected look; only updateTabSelection
     * restores the highlight. The loop runs to tabCount, so the container must hold at least that
     * many children.
     */
    public final void resetTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);

            v.setBackgroundResource(R.drawable.tab_background);
            v.setPadding(tabPadding, 0, tabPadding, 0);

            if (v instanceof LinearLayout) {

                ViewGroup vg1 = (ViewGroup) v;
                for (int i1 = 0, vg1Count = vg1.getChildCount(); i1 < vg1Count; i1++) {
                    View v1 = vg1.getChildAt(i1);

                    if (v1 instanceof TextView) {

                        TextView tv = (TextView) v1;
                        if (tv.getId() == R.id.mainScreenContainer_stripTitle) {
                            if(AppSettings.Companion.configuration().usesDesign2023()) {
                                App.styleManager.applyStyle(tv, "mainScreenContainerv2.stripNormalTitle");
                            } else {
                                App.styleManager.applyStyle(tv, "mainScreenContainer.stripNormalTitle");
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Marks only the child at position as selected and gives each LinearLayout tab's title the
     * selected or normal style key; icon tabs only get the selected flag. A position outside the
     * range leaves every tab unselected.
     */
    public static void updateTabSelection(PagerHorizontalTabStrip pagerTabStrip, int position) {
        ViewGroup vg = pagerTabStrip.tabsContainer;
        for (int i = 0, vg1Count = vg.getChildCount(); i < vg1Count; i++) {
            boolean isSelected = position == i;
            View v0 = vg.getChildAt(i);

            if (v0 instanceof LinearLayout) {
                LinearLayout vg1 = (LinearLayout) v0;
                TextView v1 = vg1.findViewById(R.id.mainScreenContainer_stripTitle);
                if (v1 != null) {
                    if(AppSettings.Companion.configuration().usesDesign2023()) {
                        App.styleManager.applyStyle(v1, isSelected ? "mainScreenContainerv2.stripSelectedTitle" : "mainScreenContainerv2.stripNormalTitle");
                    } else {
                        App.styleManager.applyStyle(v1, isSelected ? "mainScreenContainer.stripSelectedTitle" : "mainScreenContainer.stripNormalTitle");
                    }

                }

            }

            v0.setSelected(isSelected);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn in the editor preview or before any tabs exist.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();


        // Set on every draw because the underline step below recolours the same paint.
        indicatorPaint.setColor(indicatorColor);

        LinearLayout tabLayout = tabsContainer;
        // selectedPosition must be a valid child index here, or currentTab is null.
        View currentTab = tabLayout.getChildAt(selectedPosition);

        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // While scrolling, move the indicator part of the way towards the next tab
        if (positionOffset > 0f && selectedPosition < (tabCount - 1)) {
            View nextTab = tabLayout.getChildAt(selectedPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();

            // Example: current tab spans 0–200, next spans 200–320, offset 0.25: left = 0.25·200 +
            // 0.75·0 = 50 and right = 0.25·320 + 0.75·200 = 230.
            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);
        }

        // Kept for scrollToTab's centring; mid-swipe it is the interpolated width, 180 in the
        // example above.
        selectedTabWidth = (lineRight - lineLeft);


        // The side padding insets the bar on both ends; the bar fills the bottom indicatorHeight
        // pixels of the strip.
        int indicatorPadding = AppSettings.Companion.configuration().homeScreenIndicatorLineSidePadding();

        canvas.drawRect(
                (int) (lineLeft) + indicatorPadding,
                height - indicatorHeight,
                (int) (lineRight) - indicatorPadding,
                height,
                indicatorPaint);

        if (underlineEnabled) {
            // A translucent black line spanning the whole tab row, not only the visible part.
            indicatorPaint.setColor(0x1A000000);
            canvas.drawRect(0, height - underlineHeight, tabLayout.getWidth(), height, indicatorPaint);
        }


        if (dividerEnabled) {
            dividerPaint.setColor(0x1A000000);
            // One divider at the right edge of each tab except the last, inset by dividerPadding
            // from top and bottom.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabLayout.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }

    /**
     * Only selectedPosition is restored, and state is cast without a check, so it must be the
     * SavedState built by onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        selectedPosition = ss.savedPosition;

        this.requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedPosition = selectedPosition;

        return savedState;
    }

    /**
     * Carries the selected tab index along with the scroll view's own state; the super state is
     * written first and then the int, and reading must follow the same order.
     */
    public static final class SavedState extends BaseSavedState {
        public int savedPosition;

        public SavedState(Parcelable state) {
            super(state);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedPosition);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                SavedState ss = new SavedState(in);
                ss.savedPosition = in.readInt();
                return ss;
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcel in) {
            super(in);
        }
    }

    public final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // When a swipe settles, the strip snaps to the current page's tab with no partial
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(PagerHorizontalTabStrip.this, viewPager.getCurrentItem(), 0);
            }

            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any exception in this handler is printed and dropped, so a missing tab for position
            // does not stop the pager callback.
            try {
                selectedPosition = position;
                PagerHorizontalTabStrip.this.positionOffset = positionOffset;
                // Example: offset 0.5 on a 200 px tab scrolls the strip 100 px past that tab's
                // left edge.
                int offset = (int) (positionOffset * tabsContainer.getChildAt(position).getWidth());

                scrollToTab(PagerHorizontalTabStrip.this, position, offset);

                invalidate();

                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The delegate is told first, then the tab styles change.
         */
        @Override
        public void onPageSelected(int position) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }

            updateTabSelection(PagerHorizontalTabStrip.this, position);
        }
    }

    /**
     * Scrolls the strip so the tab at tabPosition, plus positionOffset pixels, sits scrollOffset
     * pixels from the left edge; the first tab at rest stays flush left. Example: tab left 400,
     * offset 0, scrollOffset 156 scrolls to x = 244.
     */
    public static void scrollToTab(PagerHorizontalTabStrip pagerTabStrip, int tabPosition, int positionOffset) {

        final int tabCount = pagerTabStrip.tabCount;
        if (tabCount == 0) {
            return;
        }

        final View selectedChild = pagerTabStrip.tabsContainer.getChildAt(tabPosition);

        int newScrollX = selectedChild.getLeft() + positionOffset;

        if (tabPosition > 0 || positionOffset > 0) {

            // Centre the selected tab on screen when enabled
            if (pagerTabStrip.selectionToCenter) {
                if (pagerTabStrip.selectedTabWidth > 0) {
                    // With centring on, scrollOffset is overwritten so a tab of the last drawn
                    // width sits mid-screen. A screen of 1080 and a width of 200 give 540 - 100 =
                    // 440. The new value stays in scrollOffset.
                    pagerTabStrip.scrollOffset = pagerTabStrip.screenWidth / 2 - ((int) pagerTabStrip.selectedTabWidth) / 2;
                }
            }

            newScrollX -= pagerTabStrip.scrollOffset;
        }

        if (newScrollX != pagerTabStrip.lastScrollX) {
            pagerTabStrip.lastScrollX = newScrollX;
            pagerTabStrip.scrollTo(newScrollX, 0);
        }
    }

    /**
     * Takes dp and converts it like the constructor defaults, so style integers passed from
     * setStyles are treated as dp.
     */
    public void setIndicatorHeight(int height) {
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                height, displayMetrics);
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        resetTabStyles();
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Reads strip colours, indicator height and background from App.styleManager, using the key
     * set for the active design. Any key that yields null leaves the current value in place. The
     * colour list maps selected to the selected colour, and both not-selected and the empty
     * fallback state to the normal colour.
     */
    public void setStyles() {
        if (AppSettings.Companion.configuration().usesDesign2023()) {
            final Integer strip_selected = App.styleManager.color("mainScreenContainerv2.stripSelected");
            final Integer strip_normal = App.styleManager.color("mainScreenContainerv2.stripNormal");
            if (strip_selected != null && strip_normal != null) {
                textColor = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_selected},
                                new int[]{-android.R.attr.state_selected},
                                new int[]{}
                        },
                        new int[]{
                                strip_selected,
                                strip_normal,
                                strip_normal
                        }
                );
            }

            Integer strip_indicator_color = App.styleManager.color("mainScreenContainerv2.stripIndicatorCol");
            if (strip_indicator_color != null) {
                indicatorColor = strip_indicator_color;
            }

            final Integer strip_indicator_height = App.styleManager.integer("mainScreenContainerv2.stripIndicatorHeight");
            if (strip_indicator_height != null) {
                this.setIndicatorHeight(strip_indicator_height);
            }

            final Integer strip_bkg = App.styleManager.color("mainScreenContainerv2.stripBkg");
            if (strip_bkg != null) {
                this.setBackgroundColor(strip_bkg);
                // Gives a sibling fill view in a parent RelativeLayout the same background, when
                // that view is present.
                if (AppSettings.Companion.configuration().usesDesign2023() && this.getParent() instanceof RelativeLayout) {
                    View backgroundView = ((RelativeLayout) this.getParent()).findViewById(R.id.topbar_2023_fill);
                    if (backgroundView != null) {
                        backgroundView.setBackgroundColor(strip_bkg);
                    }
                }
            }
        } else {

            final Integer color_selected = App.styleManager.color("mainScreenContainer.stripSelected");
            final Integer color_normal = App.styleManager.color("mainScreenContainer.stripNormal");
            if (color_selected != null && color_normal != null) {
                textColor = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_selected},
                                new int[]{-android.R.attr.state_selected},
                                new int[]{}
                        },
                        new int[]{
                                color_selected,
                                color_normal,
                                color_normal
                        }
                );
            }

            Integer indicator_color = App.styleManager.color("mainScreenContainer.stripIndicatorCol");
            if (indicator_color != null) {
                indicatorColor = indicator_color;
            }

            final Integer indicator_height = App.styleManager.integer("mainScreenContainer.stripIndicatorHeight");
            if (indicator_height != null) {
                this.setIndicatorHeight(indicator_height);
            }

            final Integer mainScreenContainerStripBkg = App.styleManager.color("mainScreenContainer.stripBkg");
            if (mainScreenContainerStripBkg != null) {
                this.setBackgroundColor(mainScreenContainerStripBkg);
            }
        }
    }

    public interface PageIconProvider {
        int getPageIconResId(int pagePosition);
    }


    /**
     * Takes dp, converts it, then reapplies the padding to every existing tab through
     * resetTabStyles.
     */
    public void setTabPaddingLeftRight(int tabPadding) {
        this.tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, displayMetrics);
        resetTabStyles();
    }

    public interface TabClickListener {
        void onTabItemClicked(int tabIndex);
    }

    /**
     * Only stores the flag and redraws; onDraw decides whether dividers appear.
     */
    public void drawDivider(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
        invalidate();
    }

    public void setTabClickListener(TabClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * Read only by scrollToTab, so it takes effect at the next scroll.
     */
    public void setSelectionToCenter(boolean shouldCenter) {
        selectionToCenter = shouldCenter;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    public boolean isTextAllCaps() {
        return textAllCaps;
    }


    /**
     * The pager is stored before the adapter check, and notifyDataSetChanged reads it later.
     * Removing and then adding the listener keeps a single registration if the same pager is set
     * again.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        pager.removeOnPageChangeListener(pageChangeListener);

        pager.addOnPageChangeListener(pageChangeListener);
        notifyDataSetChanged();
    }

    public void drawUnderline(boolean drawUnderline) {
        this.underlineEnabled = drawUnderline;
        invalidate();
    }

    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        resetTabStyles();
    }

    public ColorStateList getTextColor() {
        return this.textColor;
    }


}
