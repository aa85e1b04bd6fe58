/*
 * Static, mutable fields: an IAPService, null until assigned, and isPremium, false until set.
 */
package zaltefen.karaokeonline.config;

import zaltefen.karaokeonline.helper.iap.services.IAPService;

/**
 * State shared by the screens.
 */
public class Global {
    public static IAPService mIAPService;
    public static boolean isPremium = false;
}
