/*
 * Robolectric tests of DataBinderMapperImpl. Each layout is inflated from resources, and the
 * mapper's lookup from view and layout id must yield that layout's binding class.
 * holder_teaser_small is inflated under four screen qualifiers, each selecting a different binding
 * class. Further checks cover retagged and untagged views, the array form of the lookup, a layout
 * without a binding, tag-to-id lookups, BR id names and the mapper's dependencies.
 */
package de.fenrevia.pp_newsapp;

import static org.junit.Assert.*;

import android.view.LayoutInflater;
import android.view.View;
import databinding.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private static View inflate(int layout) {
        // Inflating with a null parent returns the layout's root view. Its tag is what the mapper
        // reads.
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    private void assertBinds(int layout, Class<?> binding) {
        View view = inflate(layout);
        // The mapper is called with a null component.
        assertEquals(binding, mapper.getDataBinder(null, view, layout).getClass());
        // With the tag changed to "layout/x_0", the same layout id is refused. The mapper
        // therefore checks the view's tag, not only the id it is given.
        view.setTag("layout/x_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, layout));
    }

    @Test
    public void eachLayoutGivesItsBinding() {
        assertBinds(R.layout.fragment_mycard, FragmentMycardBinding.class);
        assertBinds(R.layout.holder_teaser_small_tblt, HolderTeaserSmallTbltBinding.class);
        assertBinds(R.layout.view_news_ticker_horizontal, ViewNewsTickerHorizontalBinding.class);
        assertBinds(R.layout.view_news_ticker_vertical, ViewNewsTickerVerticalBinding.class);
        assertBinds(R.layout.view_resort_block_header, ViewResortBlockHeaderBinding.class);
        assertBinds(R.layout.view_resort_block_header_v2, ViewResortBlockHeaderV2Binding.class);
        // Qualifiers and binding classes are paired by index. For example "w320dp" must give
        // HolderTeaserSmallW320dpBinding.
        String[] qualifiers = {"w300dp", "w320dp", "w400dp", "sw720dp"};
        Class<?>[] teasers = {HolderTeaserSmallBinding.class, HolderTeaserSmallW320dpBinding.class,
                HolderTeaserSmallW400dpBinding.class, HolderTeaserSmallSw720dpBinding.class};
        for (int i = 0; i < teasers.length; i++) {
            // Changing the qualifiers makes the same layout id inflate another resource variant.
            // That variant carries its own tag.
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            assertBinds(R.layout.holder_teaser_small, teasers[i]);
        }
    }

    @Test
    public void untaggedUnknownAndLookups() {
        int layout = R.layout.view_news_ticker_vertical;
        View view = inflate(layout);
        // getLayoutId turns the inflated view's tag back into its layout id.
        assertEquals(layout, mapper.getLayoutId((String) view.getTag()));
        // Passed as a one-element array, this layout yields null.
        assertNull(mapper.getDataBinder(null, new View[]{view}, layout));
        // overlay_bookmark has no binding, so the lookup yields null rather than throwing.
        assertNull(mapper.getDataBinder(null, view, R.layout.overlay_bookmark));
        view.setTag(null);
        // Without a tag, the single-view lookup throws with this exact message. The array lookup
        // throws as well.
        assertEquals("view must have a tag",
                assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, layout)).getMessage());
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, new View[]{view}, layout));
        // A tag the mapper does not know maps to 0.
        assertEquals(0, mapper.getLayoutId("layout/overlay_bookmark_0"));
        // BR id 1 names "ressortBlockEnabled". Id 2 has no name and gives null.
        assertEquals("ressortBlockEnabled", mapper.convertBrIdToString(1));
        assertNull(mapper.convertBrIdToString(2));
        // The first dependency is the base-adapters mapper of the data binding library.
        assertTrue(mapper.collectDependencies().get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
