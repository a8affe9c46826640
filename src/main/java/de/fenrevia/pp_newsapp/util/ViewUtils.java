/*
 * Static helpers for views that draw on the app's resources: fonts loaded once and cached by name,
 * sizes converted with the system display density, and colours taken from resources or from the
 * style sheet that App.styleManager reads.
 */
package de.fenrevia.pp_newsapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import de.fenrevia.pp_newsapp.App;
import de.fenrevia.pp_newsapp.R;

import java.util.HashMap;
import java.util.Map;

public final class ViewUtils {

    /**
     * Shared by all callers and guarded by the synchronized getTypeface, the only code that
     * touches it.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    private ViewUtils() {
    }

    /**
     * The font shipped as assets/fonts/NAME.ttf, loaded once.
     */
    public static synchronized Typeface getTypeface(String name, Context context) {
        Typeface typeface = TYPEFACES.get(name);
        if (typeface == null) {
            // A missing asset throws here and nothing is cached, so the next call tries again.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            TYPEFACES.put(name, typeface);
        }
        return typeface;
    }

    public static int dpToPx(int dp) {
        // Uses the system's display density, not a context's, so 56 dp at density 2.75 becomes 154
        // px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setStatusBarColor(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.statusBarColor));
    }

    /**
     * Tints the image with the colour of the style key. An empty key, or a key without a colour,
     * leaves the image as it is.
     */
    public static void setImageTintList(ImageView imageView, String styleKey) {
        if (styleKey == null || styleKey.isEmpty()) {
            return;
        }
        // Needs App.onCreate to have run, since the style manager is created there.
        Integer color = App.styleManager.color(styleKey);
        if (color != null) {
            imageView.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    public static Drawable getVectorGraphic(int resId, Context context) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
