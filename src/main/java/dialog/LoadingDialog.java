package dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * A loading spinner above the reward being fetched; the page animates rewardView into its own
 * counter before this closes.
 */
public class LoadingDialog extends BaseDialog {
    public final TextView rewardView;

    public LoadingDialog(Context context, CharSequence reward) {
        super(context, R.style.xlx_voice_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        rewardView = new TextView(context);
        rewardView.setText(reward);
        layout.addView(rewardView);
        setContentView(layout);
        setCancelable(false);
    }
}
