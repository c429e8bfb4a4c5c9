package com.tb.mob.config;

import android.widget.FrameLayout;

/**
 * Stand-in for the TB ad SDK's banner settings (ad services are not rebuilt here): the code id,
 * the width and height in dp (0 height: the SDK's own ratio) and the container to fill.
 */
public class TbBannerConfig {
    public String codeId;
    public int viewWidth;
    public int viewHight;
    public FrameLayout container;

    public static class Builder {
        private final TbBannerConfig config = new TbBannerConfig();

        public Builder codeId(String codeId) {
            config.codeId = codeId;
            return this;
        }

        public Builder viewWidth(int viewWidth) {
            config.viewWidth = viewWidth;
            return this;
        }

        public Builder viewHight(int viewHight) {
            config.viewHight = viewHight;
            return this;
        }

        public Builder container(FrameLayout container) {
            config.container = container;
            return this;
        }

        public TbBannerConfig build() {
            return config;
        }
    }
}
