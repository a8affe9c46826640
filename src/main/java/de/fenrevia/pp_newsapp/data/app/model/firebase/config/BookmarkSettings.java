/*
 * Holds the bookmark feature's switch and the texts of its added, removed and
 * subscription-required messages, as the app config gives them.
 */
package de.fenrevia.pp_newsapp.data.app.model.firebase.config;

public class BookmarkSettings {
    public boolean enabled;
    public String bookmarkDialogAddedTitle;
    public String bookmarkDialogAddedSubtitle;
    public String bookmarkAddedAndSubscriptionRequiredTitle;
    public String bookmarkDialogRemovedTitle;
    public String bookmarkDialogRemovedSubtitle;
    public String bookmarkDialogBtnTitle;
}
