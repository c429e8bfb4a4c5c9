/*
 * Gathers device, permission and app details into a LoginParams and posts them to the login
 * endpoint. On success it saves the LoginResult through LoginStore and then passes it to the
 * caller's subscriber; errors go straight through. Each probe that can fail falls back to a
 * default so the request is still sent: an empty IMEI or signature fingerprint, -1 for a screen
 * side that cannot be read, or false for adb.
 */
package app.speech;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.req.LoginParams;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.security.MessageDigest;
import java.util.Locale;

import app.api.ApiError;
import app.api.ApiSubscriber;
import app.api.RequestBodyBuilder;
import app.client.ApiClient;
import app.common.DeviceInfo;
import app.common.Logger;
import app.common.LoginStore;
import app.common.PermissionChecker;

public class LoginRequester {
    public void login(Context context, AdSlot adSlot, ApiSubscriber<LoginResult> apiSubscriber) {
        String imei = "";
        VoiceConfig voiceConfig = SpeechVoiceSdk.getAdManger().getVoiceConfig();
        // Each permission flag is 1 when granted and 0 otherwise, and is passed to LoginParams as
        // an int.
        int recordAudio = PermissionChecker.hasPermission("android.permission.RECORD_AUDIO") ? 1 : 0;
        int readPhoneState = PermissionChecker.hasPermission("android.permission.READ_PHONE_STATE") ? 1 : 0;
        int writeStorage = PermissionChecker.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") ? 1 : 0;
        String signatureSha1;
        try {
            // Reads the first signing certificate of this app's own package. The SHA1 digest of
            // its bytes becomes the fingerprint.
            byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Each byte is masked with 255 so a negative byte prints as two hex digits rather
                // than a sign-extended int. For example, byte -1 gives FF, and byte 10 gives A,
                // which the next step pads to 0A.
                String upperCase = Integer.toHexString(digest[i] & 255).toUpperCase(Locale.US);
                if (upperCase.length() == 1) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(upperCase);
                stringBuffer.append(":");
            }
            String fingerprint = stringBuffer.toString();
            // Drops the trailing colon, so a 20-byte SHA1 digest yields 20 hex pairs joined by 19
            // colons.
            signatureSha1 = fingerprint.substring(0, fingerprint.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            signatureSha1 = "";
        } catch (Throwable th) {
            th.printStackTrace();
            signatureSha1 = "";
        }
        String packageName = context.getPackageName();
        // The IMEI is read only when READ_PHONE_STATE is granted, and any failure while reading it
        // leaves it empty.
        if (readPhoneState == 1) {
            try {
                imei = DeviceInfo.getImei(context);
            } catch (Throwable ignored) {
            }
        }
        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        String deviceId = DeviceInfo.getDeviceId(context, true);
        String macAddress = DeviceInfo.getMacAddress(context);
        String appId = voiceConfig.getAppId();
        String appSecret = voiceConfig.getAppSecret();
        String mediaUserId = adSlot.getMediaUserId();
        String resourceId = adSlot.getResourceId();
        String model = Build.MODEL;
        String brand = Build.BRAND;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = -1;
        int screenWidth;
        if (windowManager == null) {
            screenWidth = -1;
        } else {
            Point point = new Point();
            // API 17 and later use getRealSize, the full display size without subtracting system
            // decorations. Older versions fall back to getSize.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealSize(point);
            } else {
                windowManager.getDefaultDisplay().getSize(point);
            }
            screenWidth = point.x;
        }
        // Height comes from a second lookup of the window service with the same version split. If
        // a lookup returns null, that side stays -1.
        WindowManager heightWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (heightWindowManager != null) {
            Point point = new Point();
            Display defaultDisplay = heightWindowManager.getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                defaultDisplay.getRealSize(point);
            } else {
                defaultDisplay.getSize(point);
            }
            screenHeight = point.y;
        }
        String osVersion = Build.VERSION.RELEASE;
        boolean rooted = DeviceInfo.isRoot(context);
        boolean adbEnabled;
        try {
            // An unset adb_enabled setting reads as 0, and any read failure counts as disabled.
            adbEnabled = Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0) > 0;
        } catch (Exception e) {
            adbEnabled = false;
        }
        LoginParams loginParams = new LoginParams(imei, deviceId, appId, appSecret, mediaUserId, writeStorage,
                readPhoneState, recordAudio, macAddress, androidId, resourceId, model, brand, screenWidth, screenHeight,
                osVersion, packageName, signatureSha1, rooted, adbEnabled);
        Logger.log("login");
        ApiClient.ApiClientHolder.instance.service.login(RequestBodyBuilder.build(loginParams)).subscribe(new ApiSubscriber<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The store is updated before the caller's onSuccess runs.
                LoginStore.save(loginResult);
                apiSubscriber.onSuccess(loginResult);
            }

            @Override
            public void onError(ApiError apiError) {
                apiSubscriber.onError(apiError);
            }
        });
    }
}
