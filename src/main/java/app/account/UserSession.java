/*
 * Keeps the current user's name, password and VIP flag in the app's horoscope preferences, and
 * mirrors them in the fields of one shared instance. getInstance creates that instance on its
 * first call, and the constructor reloads the three stored values, so the preferences must be
 * readable by then. Each setter updates its field and writes through to the preferences, while the
 * logged-in flag lives only in memory.
 */
package app.account;

import com.galvofen.horoscope.MainApplication;

public class UserSession {
    public static UserSession instance = null;

    public static final String USER_NAME_KEY = "Data_UserName";
    public static final String PASS_WORD_KEY = "Data_PassWord";
    public static final String IS_VIP_KEY = "Data_IsVip";

    public String userName = null;
    public String passWord = null;
    public boolean vip = false;

    /**
     * Not stored in preferences, so every new instance starts logged out until setLoggedIn(true)
     * is called.
     */
    public boolean loggedIn = false;

    public UserSession() {
        userName = MainApplication.getInstance().getHoroscopePrefs().getString(USER_NAME_KEY, null);
        passWord = MainApplication.getInstance().getHoroscopePrefs().getString(PASS_WORD_KEY, null);
        vip = MainApplication.getInstance().getHoroscopePrefs().getBoolean(IS_VIP_KEY, false);
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * 获取密码
     */
    public String getPassWord() {
        return passWord;
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 用户是否已经登陆
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 是否是VIP用户
     */

    public boolean isVip() {
        // Reads the stored flag on every call instead of the vip field; apply() updates the
        // preferences in memory at once, so a value written by setVip is seen here immediately.
        boolean vip = MainApplication.getInstance().getHoroscopePrefs().getBoolean(IS_VIP_KEY,
                false);
        return vip;
    }

    /**
     * 设置密码
     */
    public void setPassWord(String passWord) {
        this.passWord = passWord;
        MainApplication.getInstance().getHoroscopePrefs().edit().putString(PASS_WORD_KEY, passWord)
                .apply();
    }

    public void setUserName(String userName) {
        this.userName = userName;
        MainApplication.getInstance().getHoroscopePrefs().edit().putString(USER_NAME_KEY, userName)
                .apply();
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Builds a status line from the user name and a member label chosen by isVip: the
     * diamond-member label when the stored flag is true, otherwise the ordinary-user label.
     */
    public String describe() {
        boolean vip = isVip();
        StringBuilder sb = new StringBuilder();
        sb.append("用户已经登录(手机登录:").append(userName).append("),").append(vip ? "钻石会员" : "普通用户");
        return sb.toString();
    }

    public void setVip(boolean vip) {
        this.vip = vip;
        MainApplication.getInstance().getHoroscopePrefs().edit()
                .putBoolean(UserSession.IS_VIP_KEY, vip).apply();
    }
}
