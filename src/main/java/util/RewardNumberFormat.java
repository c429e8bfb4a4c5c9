package util;

import java.text.DecimalFormat;

public final class RewardNumberFormat {
    /** At most two decimals, none when the amount is whole: 2.5 gives "2.5", 3.0 gives "3". */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    private RewardNumberFormat() {
    }
}
