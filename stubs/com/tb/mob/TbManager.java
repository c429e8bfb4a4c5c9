package com.tb.mob;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tb.mob.config.TbBannerConfig;

/**
 * Stand-in for the TB ad SDK (ad services are not rebuilt here). loadBanner puts a plain
 * placeholder banner of the configured width (height 100/640 of it unless given) into the
 * container and reports exposure; a click on it reports a click; a config without a code id
 * reports onFail.
 */
public final class TbManager {
    private TbManager() {
    }

    public interface BannerLoadListener {
        void onDismiss();

        void onClicked();

        void onExposure();

        void onFail(String message);
    }

    public static void loadBanner(TbBannerConfig config, Context context, BannerLoadListener listener) {
        if (TextUtils.isEmpty(config.codeId)) {
            listener.onFail("codeId is empty");
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int width = (int) (config.viewWidth * density);
        int height = config.viewHight > 0 ? (int) (config.viewHight * density) : width * 100 / 640;
        TextView banner = new TextView(context);
        banner.setText("TB banner " + config.codeId);
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0, 121, 107));
        banner.setOnClickListener(v -> listener.onClicked());
        config.container.addView(banner, new FrameLayout.LayoutParams(width, height));
        listener.onExposure();
    }
}
