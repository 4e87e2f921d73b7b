package app.callback;

/**
 * Interface for callback functionality.
 */
public interface Callback {

    /**
     * Invoked when the related work ends; it carries no result or error.
     */
    void onComplete();

}
