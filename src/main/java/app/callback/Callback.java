package app.callback;

/**
 * Interface for callback functionality.
 */
public interface Callback {

    /**
     * Invoked on every page when the viewer's current page changes; it carries no result or error.
     */
    void onFragmentVisible();

}
