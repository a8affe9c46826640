/*
 * Shows a configured logo in a horizontal LinearLayout, followed by a progress spinner that stays
 * hidden until a page refresh is running. The constructor builds both child views and sizes the
 * image from the configured override height. It then calls setImage(null) so the first configured
 * logo appears at once. setImage picks one ToolbarLogoItem from AppSettings and loads it as a
 * drawable or a vector. setFragmentActivity must be called before setOnClickListener, which links
 * the spinner to PageViewModel's refresh action.
 */
package de.fenrevia.pp_newsapp.presentation.page.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import de.fenrevia.pp_newsapp.util.AppSettings;
import de.fenrevia.pp_newsapp.util.ViewUtils;

import java.util.ArrayList;

import viewmodel.PageViewModel;

public class ToolbarLogo extends LinearLayout {

    public static final int DEFAULT_OFFSET = 0;

    public ImageView logoImage;
    public ProgressBar progressBar;
    /**
     * Used as the ViewModel owner and the lifecycle owner in setOnClickListener; it stays null
     * until setFragmentActivity is called.
     */
    public FragmentActivity fragmentActivity;

    public ToolbarLogo(Context context) {
        this(context, null);
    }

    public ToolbarLogo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarLogo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        logoImage = new ImageView(context);
        LinearLayout.LayoutParams wrapWidthFillHeightParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        wrapWidthFillHeightParams.gravity = Gravity.CENTER;
        logoImage.setLayoutParams(wrapWidthFillHeightParams);

        logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        logoImage.setAdjustViewBounds(true);

        // A positive override gives a fixed height, so 40 dp becomes ViewUtils.dpToPx(40) pixels;
        // zero or a negative value leaves the logo at MATCH_PARENT height.
        int overrideHeightInDp = AppSettings.Companion.configuration().toolBarLogoOverrideHeightInDp();
        int overrideHeightInPx = overrideHeightInDp > 0
                ? ViewUtils.dpToPx(overrideHeightInDp)
                : LinearLayout.LayoutParams.MATCH_PARENT;

        LinearLayout.LayoutParams fillWidthParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, overrideHeightInPx);
        fillWidthParams.gravity = Gravity.CENTER;
        // These params replace the ones set on logoImage above, so the image fills the width at
        // the chosen height.
        addView(logoImage, fillWidthParams);

        progressBar = new ProgressBar(context);
        addView(progressBar);
        // The spinner starts hidden and is shown only while the observed refresh action runs.
        progressBar.setVisibility(View.GONE);

        setImage(null);
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public void setImage(@Nullable String toolBarLogoItemName) {
        ArrayList<ToolbarLogoItem> toolBarLogoItems
                = AppSettings.Companion.configuration().toolBarLogoItemsList();

        ToolbarLogoItem toolbarLogoItemToShow = null;

        // A single item or a missing name selects the first item; otherwise the item is looked up by name.
        if (toolBarLogoItems.size() == 1) {
            toolbarLogoItemToShow = toolBarLogoItems.get(0);

        } else if (toolBarLogoItems.size() > 1 && toolBarLogoItemName == null) {
            toolbarLogoItemToShow = toolBarLogoItems.get(0);

        } else {
            // Items with a null name are skipped, so contentEquals is only called on a non-null
            // item name.
            for (ToolbarLogoItem toolBarLogoItem : toolBarLogoItems) {
                if (toolBarLogoItem.getName() != null
                        && toolBarLogoItem.getName().contentEquals(toolBarLogoItemName)) {
                    toolbarLogoItemToShow = toolBarLogoItem;
                    break;
                }
            }
        }

        // An empty list, or several items where none matches the given name, leaves nothing
        // selected, and the current image stays as it is.
        if (toolbarLogoItemToShow != null) {

            // Types other than IMAGE and VECTOR load no drawable but still apply the item's scale
            // type below, which replaces the FIT_XY set in the constructor.
            if (toolbarLogoItemToShow.getType() == ToolbarLogoItem.ToolbarLogoItemType.IMAGE) {
                logoImage.setImageDrawable(getResources().getDrawable(toolbarLogoItemToShow.getResId()));
            } else if (toolbarLogoItemToShow.getType() == ToolbarLogoItem.ToolbarLogoItemType.VECTOR) {
                logoImage.setImageDrawable(ViewUtils.getVectorGraphic(
                        toolbarLogoItemToShow.getResId(), this.getContext()));
            }
            logoImage.setScaleType(toolbarLogoItemToShow.getScaleType());
        }
    }

    /**
     * Only the spinner receives the listener, not this layout itself. fragmentActivity must
     * already be set, because it is passed to ViewModelProviders.of and to observe.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        progressBar.setOnClickListener(onClickListener);

        PageViewModel viewModel =
                ViewModelProviders.of(fragmentActivity).get(PageViewModel.class);
        // On each emitted action the spinner becomes VISIBLE while isRunning() is true and GONE
        // otherwise, for as long as the activity's lifecycle is active.
        viewModel.refreshPageActionLiveData.observe(fragmentActivity, action -> {
            if (action.isRunning()) {
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
        });

    }
}
