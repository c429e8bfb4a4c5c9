/*
 * Builds a device identifier and runs one-time ad SDK setup. Either init method stores a context
 * on the singleton and then calls setupSdk. setupSdk records the app id, hashes the Build fields
 * together with a Wi-Fi MAC address into an MD5 id, fills static fields on AdReporter, saves a
 * first-run timestamp, and sends an initial event and stats report. The MAC lookup uses one of
 * three helpers chosen by SDK level, and each helper falls back to a fixed address string when it
 * fails.
 */
package app.ads.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alliance.ssp.ad.api.SAAllianceAdInitParams;
import com.alliance.ssp.ad.api.SAAllianceAdParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Locale;

import t0.ConfigLoader;
import app.sdk.SdkConfig;

public final class AdSdkInitializer {
   public static AdSdkInitializer instance;
   /**
    * Hex symbols indexed by a nibble value from 0 to 15.
    */
   public static final String[] HEX_DIGITS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
   public Context context = null;

   /**
    * Negative bytes are shifted into 0..255 before the table lookup, so -1 becomes 255 and gives
    * "ff", and 10 gives "0a".
    */
   public static String byteToHex(byte value) {
      int unsigned = value;
      if (unsigned < 0) {
         unsigned += 256;
      }

      return HEX_DIGITS[unsigned / 16] + HEX_DIGITS[unsigned % 16];
   }

   /**
    * Below M the WifiManager is asked, from M up to N the sysfs file is read, and from N on the
    * network interfaces are scanned.
    */
   public static String getMacAddress(Context context) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
         return getWifiMacAddress(context);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
         return readWlanAddressFile();
      } else {
         return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getNetworkInterfaceMac() : "02:00:00:00:00:00";
      }
   }

   /**
    * The result is 32 upper-case hex characters, because an MD5 digest is 16 bytes; it is null if
    * MD5 is unavailable, and the text is encoded with the default charset.
    */
   public static String md5(String text) {
      try {
         byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
         return bytesToHex(digest).toUpperCase();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Appends two characters per byte in array order, so an empty array gives an empty string.
    */
   public static String bytesToHex(byte[] bytes) {
      StringBuffer buffer = new StringBuffer();

      for(int i = 0; i < bytes.length; ++i) {
         buffer.append(byteToHex(bytes[i]));
      }

      return buffer.toString();
   }

   /**
    * Gives the fixed address when the context or Wi-Fi service is missing, null when there is no
    * connection info, and otherwise the reported address in upper case.
    */
   public static String getWifiMacAddress(Context context) {
      if (context == null) {
         return "02:00:00:00:00:00";
      } else {
         WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
         if (wifiManager == null) {
            return "02:00:00:00:00:00";
         } else {
            WifiInfo info = null;

            try {
               // Any exception here is swallowed and leaves info null.
               info = wifiManager.getConnectionInfo();
            } catch (Exception e) {
            }

            if (info == null) {
               return null;
            }

            String macAddress = info.getMacAddress();
            return !TextUtils.isEmpty(macAddress) ? macAddress.toUpperCase(Locale.ENGLISH) : macAddress;
         }
      }
   }

   /**
    * Creates the shared instance on first use; setupSdk reads the stored context back through this
    * method.
    */
   public static AdSdkInitializer getInstance() {
      if (instance == null) {
         synchronized(AdSdkInitializer.class) {
            instance = new AdSdkInitializer();
         }
      }

      return instance;
   }

   /**
    * Only the first line is read, so an empty file gives null; any IO error gives the fixed
    * address.
    */
   public static String readWlanAddressFile() {
      String address;
      // The reader is closed however the read ends.
      try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
         address = reader.readLine();
      } catch (IOException e) {
         e.printStackTrace();
         address = "02:00:00:00:00:00";
      }

      return address;
   }

   public static String buildDeviceId(Context context) {
      // Fields are joined with "#&", and the MAC address is appended before hashing, so a change
      // in either gives a different id.
      String deviceInfo = Build.BOARD + "#&" + Build.BOOTLOADER + "#&" + Build.BRAND + "#&" + Build.CPU_ABI + "#&" + Build.CPU_ABI2 + "#&" + Build.DEVICE + "#&" + Build.DISPLAY + "#&" + Build.FINGERPRINT + "#&" + Build.HARDWARE + "#&" + Build.HOST + "#&" + Build.ID + "#&" + Build.MODEL + "#&" + Build.MANUFACTURER + "#&" + Build.PRODUCT + "#&" + Build.RADIO + "#&" + Build.TAGS + "#&" + Build.TIME + "#&" + Build.TYPE + "#&" + Build.USER + "#&" + Build.VERSION.RELEASE + "#&" + Build.VERSION.CODENAME + "#&" + Build.VERSION.INCREMENTAL + "#&" + Build.VERSION.SDK + "#&" + Build.VERSION.SDK_INT;
      return md5(deviceInfo + getMacAddress(context));
   }

   public static String getNetworkInterfaceMac() {
      try {
         // Only an interface named wlan0, in any letter case, is used, and the first match
         // returns.
         for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
               continue;
            }

            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            // A wlan0 with no hardware address gives an empty string, not the fallback.
            if (hardwareAddress == null) {
               return "";
            }

            StringBuilder builder = new StringBuilder();

            for(int i = 0; i < hardwareAddress.length; ++i) {
               // Each byte becomes two upper-case hex digits and a colon, so bytes 0x0A and 0xFF
               // give "0A:FF:" before the last colon is removed.
               builder.append(String.format("%02X:", hardwareAddress[i]));
            }

            // drop the trailing separator
            if (builder.length() > 0) {
               builder.deleteCharAt(builder.length() - 1);
            }

            return builder.toString();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Reached when no wlan0 exists or the enumeration throws.
      return "02:00:00:00:00:00";
   }

   public Context getContext() {
      return this.context;
   }

   /**
    * Stores the application context rather than the Application itself; a null application skips
    * setup entirely.
    */
   public void initWithApplication(String appId, Application application, SAAllianceAdInitParams params) {
      if (application != null) {
         application.getPackageName();
         this.context = application.getApplicationContext();
         this.setupSdk(appId);
      }
   }

   /**
    * Stores the given context unchanged; a null context skips setup.
    */
   public void initWithContext(String appId, Context context, SAAllianceAdInitParams params) {
      if (context != null) {
         context.getPackageName();
         this.context = context;
         this.setupSdk(appId);
      }
   }

   public final void setupSdk(String appId) {
      SdkConfig.setAppId(appId);
      Log.i("ADallianceLog", "init lemon adSdk version:" + SdkConfig.getSdkVersion() + " appId:" + SdkConfig.getAppId());
      // The context is read from the singleton, so it must be set through getInstance before this
      // runs.
      Context context = getInstance().getContext();
      if (context != null) {
         AdReporter.deviceId = buildDeviceId(context);
         AdReporter.userAgent = AdReporter.getUserAgent(context);
         SAAllianceAdParams.__LEMON__UA__VALUE = AdReporter.userAgent;
         // The session id is the device id followed by the current time in milliseconds.
         AdReporter.sessionId = AdReporter.deviceId + System.currentTimeMillis();
         ConfigLoader.getInstance().load(context);
         SharedPreferences preferences = context.getSharedPreferences("adalliancesdk", Context.MODE_PRIVATE);
         // "onetime" is written only when it is absent or empty, so the first-run timestamp
         // survives later inits.
         if (preferences.getString("onetime", "").length() <= 0) {
            String firstTime = "" + System.currentTimeMillis();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("onetime", firstTime);
            editor.commit();
         }
      }

      // These steps run even when no context was stored.
      AdReporter.systemInfo = AdReporter.readSystemInfo();
      AdReporter.buildInfo = AdReporter.readBuildInfo();
      AdReporter.initTime = "" + System.currentTimeMillis();
      AdReporter.initDefaults();

      try {
         // On a SocketException the IP field keeps its earlier value.
         AdReporter.ipAddress = AdReporter.getIpAddress();
      } catch (SocketException e) {
         e.printStackTrace();
      }

      // The reports are sent only after every static field above is filled.
      AdReporter.getInstance().reportEvent(0, "", "");
      AdReporter.getInstance().reportStats(0, 0);
   }
}
