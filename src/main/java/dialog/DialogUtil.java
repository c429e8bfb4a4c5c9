package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.meltara.speech.voicereadsdk.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The loading dialog of an activity: a spinner over the page while a request runs.
 */
public class DialogUtil extends Dialog {
    private static final Map<Activity, DialogUtil> DIALOGS = new WeakHashMap<>();

    public DialogUtil(Activity activity) {
        super(activity, R.style.xlx_voice_dialog);
        setContentView(new ProgressBar(activity));
        setCancelable(false);
    }

    /** Makes the activity's loading dialog, replacing any made before. */
    public static DialogUtil create(Activity activity) {
        DialogUtil dialog = new DialogUtil(activity);
        DIALOGS.put(activity, dialog);
        return dialog;
    }

    /** The loading dialog last made for the activity, made now if there is none. */
    public static DialogUtil getDialog(Activity activity) {
        DialogUtil dialog = DIALOGS.get(activity);
        return dialog != null ? dialog : create(activity);
    }
}
