/*
 * Maps Android layout resource ids and root view tags to generated data-binding classes.
 * getDataBinder turns a resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * then picks the binding class by the view's tag, which names the layout folder variant.
 * getLayoutId goes the other way, from tag to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString resolves binding variable ids through InnerBrLookup, and collectDependencies
 * adds the base adapters mapper.
 */
package de.fenrevia.pp_newsapp;

import databinding.FragmentMycardBinding;
import databinding.HolderTeaserSmallBinding;
import databinding.HolderTeaserSmallSw720dpBinding;
import databinding.HolderTeaserSmallW320dpBinding;
import databinding.HolderTeaserSmallW400dpBinding;
import databinding.HolderTeaserSmallTbltBinding;
import databinding.ViewNewsTickerHorizontalBinding;
import databinding.ViewNewsTickerVerticalBinding;
import databinding.ViewResortBlockHeaderBinding;
import databinding.ViewResortBlockHeaderV2Binding;

import collections.MapFiller;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean the layout is not handled here.
     */
    private static final int LAYOUT_FRAGMENTMYCARD = 1;

    private static final int LAYOUT_HOLDERTEASERSMALL = 2;

    private static final int LAYOUT_HOLDERTEASERSMALLTBLT = 3;

    private static final int LAYOUT_VIEWNEWSTICKERHORIZONTAL = 4;

    private static final int LAYOUT_VIEWNEWSTICKERVERTICAL = 5;

    private static final int LAYOUT_VIEWRESORTBLOCKHEADER = 6;

    private static final int LAYOUT_VIEWRESORTBLOCKHEADERV2 = 7;

    /**
     * Keys are R.layout ids and values are the LAYOUT_ constants, sized for the seven layouts put
     * in below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.fenrevia.pp_newsapp.R.layout.fragment_mycard, LAYOUT_FRAGMENTMYCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.fenrevia.pp_newsapp.R.layout.holder_teaser_small, LAYOUT_HOLDERTEASERSMALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.fenrevia.pp_newsapp.R.layout.holder_teaser_small_tblt, LAYOUT_HOLDERTEASERSMALLTBLT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.fenrevia.pp_newsapp.R.layout.view_news_ticker_horizontal, LAYOUT_VIEWNEWSTICKERHORIZONTAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.fenrevia.pp_newsapp.R.layout.view_news_ticker_vertical, LAYOUT_VIEWNEWSTICKERVERTICAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.fenrevia.pp_newsapp.R.layout.view_resort_block_header, LAYOUT_VIEWRESORTBLOCKHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.fenrevia.pp_newsapp.R.layout.view_resort_block_header_v2, LAYOUT_VIEWRESORTBLOCKHEADERV2);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id not in the lookup yields 0, skips the whole block and the method returns
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Every known layout needs the root view's tag to choose the binding class, so a
            // missing tag is an error rather than a null result.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTMYCARD: {
                    if ("layout/fragment_mycard_0".equals(tag)) {
                        return new FragmentMycardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mycard is invalid. Received: " + tag);
                }
                // holder_teaser_small has four tagged variants. For example, the tag
                // "layout-w400dp/holder_teaser_small_0" gives HolderTeaserSmallW400dpBinding. The
                // tests are exact string matches, so their order does not change the result, and a
                // tag matching none of them throws IllegalArgumentException.
                case  LAYOUT_HOLDERTEASERSMALL: {
                    if ("layout-sw720dp/holder_teaser_small_0".equals(tag)) {
                        return new HolderTeaserSmallSw720dpBinding(component, view);
                    }
                    if ("layout/holder_teaser_small_0".equals(tag)) {
                        return new HolderTeaserSmallBinding(component, view);
                    }
                    if ("layout-w400dp/holder_teaser_small_0".equals(tag)) {
                        return new HolderTeaserSmallW400dpBinding(component, view);
                    }
                    if ("layout-w320dp/holder_teaser_small_0".equals(tag)) {
                        return new HolderTeaserSmallW320dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_teaser_small is invalid. Received: " + tag);
                }
                case  LAYOUT_HOLDERTEASERSMALLTBLT: {
                    if ("layout/holder_teaser_small_tblt_0".equals(tag)) {
                        return new HolderTeaserSmallTbltBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_teaser_small_tblt is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWNEWSTICKERHORIZONTAL: {
                    if ("layout/view_news_ticker_horizontal_0".equals(tag)) {
                        return new ViewNewsTickerHorizontalBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_news_ticker_horizontal is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWNEWSTICKERVERTICAL: {
                    if ("layout/view_news_ticker_vertical_0".equals(tag)) {
                        return new ViewNewsTickerVerticalBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_news_ticker_vertical is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWRESORTBLOCKHEADER: {
                    if ("layout/view_resort_block_header_0".equals(tag)) {
                        return new ViewResortBlockHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_resort_block_header is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWRESORTBLOCKHEADERV2: {
                    if ("layout/view_resort_block_header_v2_0".equals(tag)) {
                        return new ViewResortBlockHeaderV2Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_resort_block_header_v2 is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty view array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a known layout only the first view's tag is checked, and a missing one throws;
            // every path still ends in null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // All four holder_teaser_small tags map back to the same R.layout.holder_teaser_small id.
        // For example, "layout/holder_teaser_small_0" gives that id.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that has no entry, and that null is passed on to
        // the caller.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for its single entry, the mapper from the base adapters library.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Binding variable names by id: 0 is "_all" and 1 is "ressortBlockEnabled".
     */
    public static final class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "ressortBlockEnabled");
        }
    }

    public static final class InnerLayoutIdLookup {
        /**
         * Tag-to-resource-id table, with initial capacity 10 for the variant tags of the seven
         * layouts.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

        static {
            sKeys.put("layout/fragment_mycard_0", de.fenrevia.pp_newsapp.R.layout.fragment_mycard);
            sKeys.put("layout-sw720dp/holder_teaser_small_0", de.fenrevia.pp_newsapp.R.layout.holder_teaser_small);
            sKeys.put("layout/holder_teaser_small_0", de.fenrevia.pp_newsapp.R.layout.holder_teaser_small);
            sKeys.put("layout-w400dp/holder_teaser_small_0", de.fenrevia.pp_newsapp.R.layout.holder_teaser_small);
            sKeys.put("layout-w320dp/holder_teaser_small_0", de.fenrevia.pp_newsapp.R.layout.holder_teaser_small);
            sKeys.put("layout/holder_teaser_small_tblt_0", de.fenrevia.pp_newsapp.R.layout.holder_teaser_small_tblt);
            // The two news ticker tags and their layout ids go in through one MapFiller.putTwo
            // call, and the two resort header tags through another.
            MapFiller.putTwo(de.fenrevia.pp_newsapp.R.layout.view_news_ticker_horizontal, sKeys,
                    "layout/view_news_ticker_horizontal_0", de.fenrevia.pp_newsapp.R.layout.view_news_ticker_vertical,
                    "layout/view_news_ticker_vertical_0");
            MapFiller.putTwo(de.fenrevia.pp_newsapp.R.layout.view_resort_block_header, sKeys,
                    "layout/view_resort_block_header_0", de.fenrevia.pp_newsapp.R.layout.view_resort_block_header_v2,
                    "layout/view_resort_block_header_v2_0");
        }
    }
}
