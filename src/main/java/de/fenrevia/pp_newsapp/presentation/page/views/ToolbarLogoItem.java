/*
 * Describes one toolbar logo: a name, whether its resource is a bitmap or a vector, the drawable
 * resource id, and how the ImageView scales it. All values are fixed at construction and only read
 * back.
 */
package de.fenrevia.pp_newsapp.presentation.page.views;

import android.widget.ImageView;

/**
 * One logo that the toolbar can show: a bitmap or vector drawable, picked by name.
 */
public class ToolbarLogoItem {

    public enum ToolbarLogoItemType {
        IMAGE, VECTOR
    }

    /**
     * May be null, as the app settings' default item shows.
     */
    private final String name;
    private final ToolbarLogoItemType type;
    private final int resId;
    private final ImageView.ScaleType scaleType;

    public ToolbarLogoItem(String name, ToolbarLogoItemType type, int resId, ImageView.ScaleType scaleType) {
        this.name = name;
        this.type = type;
        this.resId = resId;
        this.scaleType = scaleType;
    }

    public String getName() {
        return name;
    }

    public ToolbarLogoItemType getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }
}
