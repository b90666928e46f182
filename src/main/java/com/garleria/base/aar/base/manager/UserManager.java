/*
 * Exposes one shared instance whose check reads the saved token anew on every call, so a token
 * written or removed later takes effect on the next check.
 */
package com.garleria.base.aar.base.manager;

import android.text.TextUtils;

import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.aar.base.utils.ToastUtils;

/**
 * Sign-in stand-in: the login screen is not part of this library. Logged in means a token saved with
 * SPUtils under "token"; without one, it asks the user to log in and answers false.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager get() {
        return INSTANCE;
    }

    public boolean isLoginIfNotToLoginActivity() {
        // A missing key makes getString return null, and isEmpty counts that as not logged in,
        // just like a blank saved value.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            return true;
        }
        ToastUtils.show("请先登录");
        return false;
    }
}
