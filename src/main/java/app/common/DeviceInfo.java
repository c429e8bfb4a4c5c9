package app.common;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;

import app.ads.util.AdSdkInitializer;

/**
 * The device fields the voice SDK logs in with.
 */
public final class DeviceInfo {
    private static String deviceId;

    private DeviceInfo() {
    }

    /** Needs READ_PHONE_STATE; throws without it. */
    public static String getImei(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
    }

    /** The hash of the build fields and MAC address; with cache, worked out once per process. */
    public static String getDeviceId(Context context, boolean cache) {
        if (!cache || deviceId == null) {
            deviceId = AdSdkInitializer.buildDeviceId(context);
        }
        return deviceId;
    }

    public static String getMacAddress(Context context) {
        return AdSdkInitializer.getMacAddress(context);
    }

    /** True when an su binary is on one of the usual paths. */
    public static boolean isRoot(Context context) {
        for (String path : new String[] {"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
