package util;

import app.ads.util.AdSdkInitializer;

public final class FileNameHasher {
    private FileNameHasher() {
    }

    /** A name safe for files and keys, the same for the same text: its MD5 in hex. */
    public static String hash(String text) {
        return AdSdkInitializer.md5(text);
    }
}
