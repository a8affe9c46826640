package content;

/**
 * A fragment that waits for the data module's initialisation.
 */
public interface DataInitAware {
    void onDataModuleInitEvent(boolean gotData);
}
