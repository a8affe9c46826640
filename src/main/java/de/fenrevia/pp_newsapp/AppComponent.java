package de.fenrevia.pp_newsapp;

/**
 * The application component: hands out the data module.
 */
public class AppComponent {

    private final DataModule dataModule;

    public AppComponent(DataModule dataModule) {
        this.dataModule = dataModule;
    }

    public DataModule getDataModule() {
        return dataModule;
    }
}
