package reward;

import com.meltara.speech.voicereadsdk.bean.AdReward;

import java.util.HashMap;
import java.util.Map;

/**
 * The reward tiers of the ad being run, by cpm price, kept here so they outlive its activity.
 */
public final class RewardCache {
    public static HashMap<Float, AdReward> rewardMapCache;

    private RewardCache() {
    }

    /**
     * The tier of the highest price not above cpm, or of the lowest price when all are above it.
     * times (1 or 2) says which of the ad's two prices cpm is; the tier depends on the price
     * alone. A non-empty map replaces the cached one.
     */
    public static AdReward getReward(HashMap<Float, AdReward> map, float cpm, int times) {
        if (map != null && !map.isEmpty()) {
            rewardMapCache = map;
        }
        if (rewardMapCache == null) {
            return null;
        }
        Map.Entry<Float, AdReward> below = null;
        Map.Entry<Float, AdReward> lowest = null;
        for (Map.Entry<Float, AdReward> entry : rewardMapCache.entrySet()) {
            if (entry.getKey() <= cpm && (below == null || entry.getKey() > below.getKey())) {
                below = entry;
            }
            if (lowest == null || entry.getKey() < lowest.getKey()) {
                lowest = entry;
            }
        }
        Map.Entry<Float, AdReward> best = below != null ? below : lowest;
        return best == null ? null : best.getValue();
    }
}
