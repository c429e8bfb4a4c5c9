package app.listener;

/**
 * Marks a screen that shows a voice ad's page; its listeners hold it as their activity.
 */
public interface AdPageView {
}
