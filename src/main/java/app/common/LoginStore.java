package app.common;

import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;

/**
 * The login of this process; null until one succeeds.
 */
public final class LoginStore {
    private static volatile LoginResult loginResult;

    private LoginStore() {
    }

    public static void save(LoginResult result) {
        loginResult = result;
    }

    public static LoginResult get() {
        return loginResult;
    }
}
