package de.fenrevia.pp_newsapp.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.fenrevia.pp_newsapp.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The app's style sheet (res/raw/styles.json). A key holds a colour ("#RRGGBB" or "#AARRGGBB"),
 * a whole number, or a style: an object with any of "textColor", "textSize" (sp), "font" (a font
 * in assets/fonts) and "background" (a colour).
 */
public class StyleManager {

    private final Context context;
    private final JsonObject sheet;

    public StyleManager(Context context) {
        this.context = context.getApplicationContext();
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.styles), StandardCharsets.UTF_8)) {
            sheet = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("The style sheet cannot be read", e);
        }
    }

    /**
     * Applies the style's background to the view and, on a text view, its text colour, size and
     * font. A key that is not a style leaves the view as it is.
     */
    public void applyStyle(View view, String key) {
        JsonElement style = sheet.get(key);
        if (style == null || !style.isJsonObject()) {
            return;
        }
        JsonObject attributes = style.getAsJsonObject();
        if (attributes.has("background")) {
            view.setBackgroundColor(Color.parseColor(attributes.get("background").getAsString()));
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (attributes.has("textColor")) {
                textView.setTextColor(Color.parseColor(attributes.get("textColor").getAsString()));
            }
            if (attributes.has("textSize")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, attributes.get("textSize").getAsFloat());
            }
            if (attributes.has("font")) {
                textView.setTypeface(ViewUtils.getTypeface(attributes.get("font").getAsString(), context));
            }
        }
    }

    /**
     * Sets the key's colour, or its style's background, as the view's background.
     */
    public void setBackground(View view, String key) {
        JsonElement style = sheet.get(key);
        if (style != null && style.isJsonObject()) {
            style = style.getAsJsonObject().get("background");
        }
        if (style != null && style.isJsonPrimitive()) {
            view.setBackgroundColor(Color.parseColor(style.getAsString()));
        }
    }

    /**
     * The key's colour, or null when the sheet has no colour under it.
     */
    public Integer color(String key) {
        JsonElement value = sheet.get(key);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
            return null;
        }
        return Color.parseColor(value.getAsString());
    }

    /**
     * The key's whole number, or null when the sheet has no number under it.
     */
    public Integer integer(String key) {
        JsonElement value = sheet.get(key);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            return null;
        }
        return value.getAsInt();
    }
}
