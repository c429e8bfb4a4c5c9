package dialog;

/**
 * What the ad dialogs tell the page that opened them.
 */
public final class AdDialogHelper {
    private AdDialogHelper() {
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
