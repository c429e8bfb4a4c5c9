package dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's dialogs, each shown in the given theme.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
