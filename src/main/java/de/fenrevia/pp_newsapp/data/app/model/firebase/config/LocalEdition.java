/*
 * A local edition: its id, its title, and whether it is the default.
 */
package de.fenrevia.pp_newsapp.data.app.model.firebase.config;

public class LocalEdition {
    public String id;
    public String title;
    public boolean isDefault;
}
