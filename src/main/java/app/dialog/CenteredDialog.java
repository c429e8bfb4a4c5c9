/*
 * Dialog that shows a given content view with the animation style, centered at full width and
 * content height. The constructor only stores the view and flags. onCreate applies them when the
 * dialog is first created, along with the window gravity and size.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tb.zkmob.R;

/**
 * 弹框
 */
public class CenteredDialog extends Dialog {

    /**
     * contentView
     */
    private View contentView;

    /**
     * cancelable
     */
    private boolean cancelable;

    /**
     * canceledOnTouchOutside
     */
    private boolean canceledOnTouchOutside;

    /**
     * dimAmount
     */
    private Float dimAmount;

    public CenteredDialog(Context context, View contentView,
                          boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.TBZK_Dialog_Animation);
        this.contentView = contentView;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        assert window != null;
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width with wrapped height, so the center gravity only positions the dialog
        // vertically.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The dim level changes only when dimAmount is non-null; otherwise the theme's dim stays
        // as is.
        if (dimAmount != null) {
            window.setDimAmount(dimAmount);
        }

    }

    @Override
    public void show() {
        super.show();
    }
}
