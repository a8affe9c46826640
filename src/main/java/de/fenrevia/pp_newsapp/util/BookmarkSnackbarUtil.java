/*
 * Holds only the snackbar listener interface; the private constructor keeps it from being
 * instantiated.
 */
package de.fenrevia.pp_newsapp.util;

/**
 * The bookmark snackbar's callbacks.
 */
public final class BookmarkSnackbarUtil {

    private BookmarkSnackbarUtil() {
    }

    public interface ClickListener {
        void onSnackbarClosed();

        void onGoToBookmarksBtnClicked();
    }
}
