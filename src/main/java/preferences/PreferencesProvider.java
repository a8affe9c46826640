package preferences;

import de.fenrevia.pp_newsapp.App;

public final class PreferencesProvider {

    private PreferencesProvider() {
    }

    /**
     * The same store as the data module's.
     */
    public static PreferenceStore getPreferences() {
        return App.getComponent().getDataModule().getSharedPreferencesModule();
    }
}
