/*
 * Exercises custom views under Robolectric by building each one, giving it settings, session state
 * or a pager, and checking the texts, colors, sizes and callbacks that result. The tests share the
 * AppSettings configuration, the session singletons and the remote config holder. The After method
 * puts the user, the subscription flag, the design flag, the logo height and the logo items back.
 * Small helpers read a TextView's text and a ColorDrawable background's color, and build exact
 * measure specs, so each assertion stays one line. Colors are compared as ARGB ints with the
 * values the styles are expected to resolve to.
 */
package de.fenrevia.pp_newsapp.presentation.lib.ui;

import static android.view.View.MeasureSpec.*;
import static de.fenrevia.pp_newsapp.presentation.page.views.ToolbarLogoItem.ToolbarLogoItemType.*;
import static org.junit.Assert.*;

import adapter.RessortPagerAdapter;
import adapter.RessortPagerAdapter.Ressort;
import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.view.*;
import android.widget.*;
import android.widget.ImageView.ScaleType;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout.LayoutParams;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import de.fenrevia.pp_newsapp.App;
import de.fenrevia.pp_newsapp.R;
import de.fenrevia.pp_newsapp.data.api.model.user.ApiUser;
import de.fenrevia.pp_newsapp.presentation.lib.listener.BottomNavigationBehavior;
import de.fenrevia.pp_newsapp.presentation.page.paywall.v2.IAPSellingPointView;
import de.fenrevia.pp_newsapp.presentation.page.views.*;
import de.fenrevia.pp_newsapp.util.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import repository.SessionRepository;
import shared.SessionManager;
import viewmodel.PageViewModel;
import viewmodel.PageViewModel.RefreshPageAction;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final AppSettings settings = AppSettings.configuration();
    /**
     * Holds the logo item list as it was when the test was built, so restore can set it back after
     * a test replaces it.
     */
    private final ArrayList<ToolbarLogoItem> logoItems = settings.getToolBarLogoItems();

    /**
     * The design flag goes back to true and the logo height to 0, so these are the values a
     * following test starts from.
     */
    @After
    public void restore() {
        SessionRepository.Companion.getInstance().setCurrentUser(null);
        SessionManager.getInstance().setUserActiveSubscription(false);
        settings.setDesign2023(true);
        settings.setToolBarLogoHeightInDp(0);
        settings.setToolBarLogoItems(logoItems);
    }

    /**
     * The generic findViewById casts to TextView at the call, so a view of another type fails here
     * with a ClassCastException, and an id that is not found gives null.
     */
    private static TextView tv(View v, int id) {
        return v.findViewById(id);
    }

    private static String text(View v, int id) {
        return tv(v, id).getText().toString();
    }

    private static void assertTexts(View v, String title, String subtitle) {
        assertEquals(title, text(v, R.id.bookmark_dialog_title));
        assertEquals(subtitle, text(v, R.id.bookmarks_dialog_subtitle));
    }

    /**
     * Works only for views whose background is a ColorDrawable; another drawable fails the cast,
     * and no background gives a NullPointerException.
     */
    private static int bg(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * An EXACTLY spec fixes the measured size, so expected sizes such as widths can be worked out
     * by hand.
     */
    private static int exactly(int size) {
        return makeMeasureSpec(size, EXACTLY);
    }

    @Test
    public void arrowedButtonAndSellingPointApplyStyles() {
        // The button is taken from a snackbar's inflated layout, so it is built the way the layout
        // builds it.
        ArrowedButton b = new BookmarksSnackbarView(ctx).findViewById(R.id.bookmark_dialog_btn);
        b.setLabel("Los");
        b.setArrowVisibility(View.INVISIBLE);
        // Both arguments are style keys; the assertions below expect a title color that differs
        // from the background, and an arrow tint that matches the background.
        b.setStyle("articlePagerv2.notificationOverlayBtn", "articlePagerv2.bookmarkIconColor");
        ImageView arrow = b.findViewById(R.id.arrowed_button_arrow);
        assertEquals("Los", text(b, R.id.arrowed_button_title));
        assertEquals(View.INVISIBLE, arrow.getVisibility());
        assertEquals(0xFF1F2933, tv(b, R.id.arrowed_button_title).getCurrentTextColor());
        assertEquals(0xFFFFCC00, bg(b));
        assertEquals(0xFFFFCC00, arrow.getImageTintList().getDefaultColor());
        // Inflated without a parent, so the root gets no layout params from one; the cast fails if
        // the layout's root is not an IAPSellingPointView.
        var p = (IAPSellingPointView) LayoutInflater.from(ctx).inflate(R.layout.iap_selling_point, null);
        p.setup("Alle Artikel");
        assertEquals("Alle Artikel", p.getLabel().getText().toString());
        assertEquals(0xFF1F2933, p.getLabel().getCurrentTextColor());
    }

    @Test
    public void bookmarkSnackbarTexts() {
        // The expected texts are read from the bookmark settings in the remote config holder
        // instead of being written out, so the test follows whatever config is loaded.
        var s = App.getFirebaseDataHolder().config.bookmarkSettings;
        var v = new BookmarksSnackbarView(ctx);
        View button = v.findViewById(R.id.bookmark_dialog_btn);
        // A subscriber with no logged-in user (restore leaves the user null) is expected to see
        // the added title with the subscription-required subtitle.
        SessionManager.getInstance().setUserActiveSubscription(true);
        v.setData("", true, null, () -> { }, false);
        assertTexts(v, s.bookmarkDialogAddedTitle, s.bookmarkAddedAndSubscriptionRequiredTitle);
        // Once a user is set, the same call shows the plain added subtitle and the button title
        // from the settings.
        SessionRepository.Companion.getInstance().setCurrentUser(new ApiUser());
        v.setData("", true, null, () -> { }, false);
        assertTexts(v, s.bookmarkDialogAddedTitle, s.bookmarkDialogAddedSubtitle);
        assertEquals(s.bookmarkDialogBtnTitle, text(v, R.id.arrowed_button_title));
        SessionManager.getInstance().setUserActiveSubscription(false);
        // With the second argument false the removed texts are shown and the button stays visible.
        v.setData("", false, null, () -> { }, false);
        assertTexts(v, s.bookmarkDialogRemovedTitle, s.bookmarkDialogRemovedSubtitle);
        assertEquals(View.VISIBLE, button.getVisibility());
        // With the last argument true the message becomes the subtitle, the title is blank and the
        // button is gone.
        v.setData("Fehler", false, null, () -> { }, true);
        assertTexts(v, "", "Fehler");
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void bookmarkSnackbarDisabledOrWithoutSettings() {
        var config = App.getFirebaseDataHolder().config;
        var v = new BookmarksSnackbarView(ctx);
        // This changes the shared config object; a disabled feature is expected to leave both
        // texts blank and the close area without a click listener.
        config.bookmarkSettings.enabled = false;
        v.setData("Fehler", true, null, () -> { }, false);
        assertTexts(v, "", "");
        assertFalse(v.findViewById(R.id.bookmark_dialog_close_area).hasOnClickListeners());
        // Null settings also give blank texts, a blank button title and a fixed root background
        // color.
        config.bookmarkSettings = null;
        v.setData("Fehler", true, null, () -> { }, false);
        assertTexts(v, "", "");
        assertEquals("", text(v, R.id.arrowed_button_title));
        assertEquals(0xFF1F2933, bg(v.findViewById(R.id.bookmarks_dialog_root)));
    }

    @Test
    public void bookmarkSnackbarClicksCallListenerAndAlwaysClose() {
        List<String> calls = new ArrayList<>();
        var v = new BookmarksSnackbarView(ctx);
        // The same two clicks, the close area then the button, run once with a listener and once
        // with null.
        for (var l : Arrays.asList(new BookmarkSnackbarUtil.ClickListener() {
            public void onSnackbarClosed() { calls.add("closed"); }
            public void onGoToBookmarksBtnClicked() { calls.add("go"); }
        }, null)) {
            v.setData("", true, l, () -> calls.add("run"), false);
            v.findViewById(R.id.bookmark_dialog_close_area).performClick();
            v.findViewById(R.id.bookmark_dialog_btn).performClick();
        }
        // Trace: with the listener, the close click adds closed then run, and the button click
        // adds go then run; with null, each click adds only run. So the runnable runs after the
        // listener on every click.
        assertEquals(List.of("closed", "run", "go", "run", "run", "run"), calls);
    }

    @Test
    public void loginErrorSnackbarStylesByDesignAndCloses() {
        var v = new LoginErrorSnackbarView(ctx);
        ImageView close = v.findViewById(R.id.login_error_close_area);
        // An empty message and a null close callback: the click must not throw, and the default
        // string from resources is shown.
        v.setData("", null);
        close.performClick();
        assertEquals(ctx.getString(R.string.login_error_default), text(v, R.id.login_error));
        assertEquals(0xFF8E1020, bg(v.findViewById(R.id.login_error_root)));
        assertEquals(new PorterDuffColorFilter(0xFFFFE0E0, PorterDuff.Mode.SRC_IN), close.getColorFilter());
        // A one-element array serves as a counter the lambda can change, since captured locals
        // must be effectively final.
        int[] closed = {0};
        // Switching the design flag changes the root background and the close icon's tint.
        settings.setDesign2023(false);
        v.setData("Falsch", () -> closed[0]++);
        close.performClick();
        assertEquals("Falsch", text(v, R.id.login_error));
        assertEquals(0xFFB00020, bg(v.findViewById(R.id.login_error_root)));
        assertEquals(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN), close.getColorFilter());
        assertEquals(1, closed[0]);
        // A style manager that resolves no color; a freshly built view is then expected to set no
        // color filter at all.
        App.styleManager = new StyleManager(ctx) {
            public Integer color(String key) { return null; }
        };
        v = new LoginErrorSnackbarView(ctx);
        v.setData("x", null);
        assertNull(((ImageView) v.findViewById(R.id.login_error_close_area)).getColorFilter());
    }

    @Test
    public void toolbarLogoPicksItemHeightAndProgress() {
        // The two items differ in scale type, so the scale type shows which item the logo picked.
        var a = new ToolbarLogoItem("a", IMAGE, R.drawable.bookmark, ScaleType.CENTER);
        var b = new ToolbarLogoItem("b", VECTOR, R.drawable.bookmarked, ScaleType.FIT_END);
        settings.setToolBarLogoItems(new ArrayList<>(List.of(a, b)));
        settings.setToolBarLogoHeightInDp(40);
        // An activity is needed because the logo is later bound to an activity's view model.
        var activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        var logo = new ToolbarLogo(activity, null);
        ImageView image = logo.logoImage;
        // With no name given, the first item, a, is expected.
        assertEquals(ScaleType.CENTER, image.getScaleType());
        // The height comes from the configured 40 dp, converted to pixels.
        assertEquals(ViewUtils.dpToPx(40), image.getLayoutParams().height);
        logo.setImage("b");
        assertEquals(ScaleType.FIT_END, image.getScaleType());
        // An unknown name keeps the item already shown, so the scale type stays FIT_END.
        logo.setImage("c");
        assertEquals(ScaleType.FIT_END, image.getScaleType());
        // Removing b from the live list makes the lookup for b fall back to the first item.
        settings.getToolBarLogoItems().remove(b);
        logo.setImage("b");
        assertEquals(ScaleType.CENTER, image.getScaleType());
        settings.setToolBarLogoHeightInDp(0);
        // A logo height of 0 gives a layout height of -1, which is MATCH_PARENT.
        assertEquals(-1, new ToolbarLogo(ctx).logoImage.getLayoutParams().height);
        assertEquals(ScaleType.CENTER, new ToolbarLogo(ctx, null, 0).logoImage.getScaleType());

        logo.setFragmentActivity(activity);
        logo.setOnClickListener(null);
        // The test expects the logo to observe the same activity-scoped PageViewModel this
        // provider returns, so setting its live data drives the progress bar; setValue delivers at
        // once on the test thread.
        var refresh = new ViewModelProvider(activity).get(PageViewModel.class).refreshPageActionLiveData;
        refresh.setValue(new RefreshPageAction(true));
        assertEquals(View.VISIBLE, logo.progressBar.getVisibility());
        refresh.setValue(new RefreshPageAction(false));
        assertEquals(View.GONE, logo.progressBar.getVisibility());
    }

    @Test
    public void fullDrawerLayoutMeasuresContentAndDrawers() {
        var d = new FullDrawerLayout(ctx);
        View content = new View(ctx), drawer = new View(ctx), top = new View(ctx);
        // The left margin of 10 and the right margin of 30 take 40 of the 500 px width, which
        // leaves 460 for the content.
        var lp = new LayoutParams(-1, -1);
        lp.setMargins(10, 20, 30, 40);
        d.addView(content, lp);
        d.addView(drawer, new LayoutParams(200, -1, Gravity.START));
        // A GONE child is skipped in measuring, so its TOP gravity is not checked until it becomes
        // visible.
        top.setVisibility(View.GONE);
        d.addView(top, new LayoutParams(100, 100, Gravity.TOP));
        d.measure(exactly(500), exactly(800));
        assertEquals(460, content.getMeasuredWidth());
        assertEquals(200, drawer.getMeasuredWidth());
        top.setVisibility(View.VISIBLE);
        // A visible child with TOP gravity is expected to be rejected.
        assertThrows(IllegalStateException.class, () -> d.measure(exactly(500), exactly(800)));
        // A width spec that is not EXACTLY is expected to be rejected as well.
        assertThrows(IllegalArgumentException.class, () -> d.measure(makeMeasureSpec(500, AT_MOST), exactly(800)));
    }

    @Test
    public void bottomNavigationFollowsAppBar() {
        // The material views need a theme that defines their attributes, hence the themed wrapper.
        var themed = new ContextThemeWrapper(ctx, R.style.AppTheme);
        var c = new CoordinatorLayout(themed);
        var bar = new AppBarLayout(themed);
        var nav = new BottomNavigationView(themed);
        var behavior = new BottomNavigationBehavior(themed, null);
        var lp = new CoordinatorLayout.LayoutParams(-1, -2);
        lp.setBehavior(behavior);
        c.addView(bar, new CoordinatorLayout.LayoutParams(-1, 100));
        c.addView(nav, lp);
        // Measuring and laying out first gives the views real sizes before the bar moves.
        c.measure(exactly(400), exactly(800));
        c.layout(0, 0, 400, 800);
        // Moving the bar up by 56 px and notifying its dependents is expected to push the
        // navigation down by the same 56 px.
        bar.setTranslationY(-56);
        c.dispatchDependentViewsChanged(bar);
        assertEquals(56f, nav.getTranslationY(), 0f);
        // The navigation view itself does not count as a dependency.
        assertFalse(behavior.layoutDependsOn(c, nav, nav));
    }

    /**
     * An adapter that also supplies page icons; the strip is expected to turn these pages into
     * ImageButton tabs instead of text tabs.
     */
    static class IconAdapter extends RessortPagerAdapter implements PagerHorizontalTabStrip.PageIconProvider {
        IconAdapter() {
            super(List.of(new Ressort("a"), new Ressort("b")));
        }

        public int getPageIconResId(int position) {
            return R.drawable.bookmark;
        }
    }

    private static int titleColor(View tab) {
        return tv(tab, R.id.mainScreenContainer_stripTitle).getCurrentTextColor();
    }

    @Test
    public void tabStripFollowsPagerStylesAndState() {
        // Attributes as they would come from XML: a tab padding of 7px and shouldExpand true are
        // read into the fields.
        var styled = new PagerHorizontalTabStrip(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tabPaddingLeftRight, "7px").addAttribute(R.attr.shouldExpand, "true").build());
        assertEquals(7, styled.tabPadding);
        assertTrue(styled.shouldExpand);
        var strip = new PagerHorizontalTabStrip(ctx);
        // The strip sits in a RelativeLayout next to a view with the topbar fill id, which
        // setStyles colors in the 2023 design.
        var top = new RelativeLayout(ctx);
        var fill = new View(ctx);
        fill.setId(R.id.topbar_2023_fill);
        top.addView(fill);
        top.addView(strip);
        var pager = new ViewPager(ctx);
        // Three ressorts give three tabs, one per page, each titled with its ressort's name.
        pager.setAdapter(new RessortPagerAdapter(List.of(new Ressort("Lokal"), new Ressort("Sport"), new Ressort("Kultur"))));
        strip.setViewPager(pager);
        LinearLayout tabs = strip.tabsContainer;
        assertEquals(3, tabs.getChildCount());
        assertEquals("Sport", text(tabs.getChildAt(1), R.id.mainScreenContainer_stripTitle));
        assertEquals(0xFF52606D, titleColor(tabs.getChildAt(1)));
        // Clicking the third tab moves the pager to item 2 and marks that tab selected, with the
        // selected title color.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertEquals(0xFF003399, titleColor(tabs.getChildAt(2)));

        strip.setStyles();
        assertEquals(0xFFFFFFFF, bg(fill));
        strip.measure(exactly(120), exactly(40));
        strip.layout(0, 0, 120, 40);
        // Position 1 at half offset: the strip scrolls so the second tab's center sits
        // scrollOffset pixels from its left edge.
        strip.pageChangeListener.onPageScrolled(1, 0.5f, 0);
        View t1 = tabs.getChildAt(1);
        assertEquals(t1.getLeft() + t1.getWidth() / 2 - strip.scrollOffset, strip.getScrollX());
        float[] rect = new float[3];
        // The Canvas stub keeps the left, top and paint color of the last drawRect call, which the
        // test takes to be the indicator.
        strip.onDraw(new Canvas() {
            public void drawRect(float l, float t, float r, float b, Paint paint) {
                rect[0] = l;
                rect[1] = t;
                rect[2] = paint.getColor();
            }
        });
        // At offset 0.5 the indicator's left edge is halfway between the left edges of tabs 1 and
        // 2.
        assertEquals((int) ((t1.getLeft() + tabs.getChildAt(2).getLeft()) / 2f), rect[0], 0f);
        // The top is 3 px above the 40 px bottom, so the indicator is 3 px tall in this design.
        assertEquals(40 - 3, rect[1], 0f);
        assertEquals(0xFF003399, (int) rect[2]);

        // The saved state is expected to carry selectedPosition 1 and bring it back after the
        // field is overwritten with 0.
        var state = strip.onSaveInstanceState();
        strip.selectedPosition = 0;
        strip.onRestoreInstanceState(state);
        assertEquals(1, strip.selectedPosition);

        settings.setDesign2023(false);
        // With the design flag off, the tabs are rebuilt and styled again: the strip gets a
        // background color, the indicator becomes 4 px tall, and unselected titles change color.
        strip.notifyDataSetChanged();
        strip.setStyles();
        assertEquals(0xFF003399, bg(strip));
        assertEquals(4, strip.indicatorHeight);
        assertEquals(0xFFCCD6EB, titleColor(tabs.getChildAt(1)));
        pager.setCurrentItem(1);
        assertEquals(0xFFFFFFFF, titleColor(tabs.getChildAt(1)));
        // Setting the icon adapter and binding again rebuilds the tabs as ImageButtons.
        pager.setAdapter(new IconAdapter());
        strip.setViewPager(pager);
        assertTrue(tabs.getChildAt(1) instanceof ImageButton);
    }
}
