// Stand-in for OneSignal, which no registry serves. A push service is not rebuilt: the stand-in
// keeps the app's handler, and openNotification delivers an opened notification as the push
// service would.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class OSNotificationPayload {
        public JSONObject additionalData;
    }

    public static class OSNotification {
        public OSNotificationPayload payload = new OSNotificationPayload();
    }

    public static class OSNotificationOpenResult {
        public OSNotification notification = new OSNotification();
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Delivers an opened notification with this additional data to the app's handler. */
    public static void openNotification(JSONObject additionalData) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.payload.additionalData = additionalData;
        if (openedHandler != null) {
            openedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        /**
         * The option is ignored here, unlike OneSignal, which uses it to decide how a notification
         * arriving in the foreground is shown.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Only stores the handler here; OneSignal's init also starts the SDK and registers the
         * device for push.
         */
        public void init() {
            openedHandler = handler;
        }
    }
}
