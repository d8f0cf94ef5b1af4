// Stand-in for the settings holder of Bugly's upgrade SDK (com.tencent.bugly.beta.Beta), which is
// not available here (only crashreport is). It has only the settings the application sets while it
// starts; nothing checks for upgrades, so the listeners are only kept.
package com.tencent.bugly.beta;

public class Beta {
    public static Object upgradeListener;
    public static Object upgradeStateListener;
    public static Object downloadListener;
    public static boolean dialogFullScreen;
    public static boolean autoCheckUpgrade;
    public static boolean enableHotfix;

    private Beta() {
    }
}
