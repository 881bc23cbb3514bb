// Stand-in for Firebase Cloud Messaging (see FirebaseMessagingService): one push message, its data
// and its optional notification part.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        // Returns the map as given, null included, unlike FCM, whose getData gives an empty map
        // when a message has no data.
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String channelId;
        private final String clickAction;

        public Notification(String title, String body, String channelId, String clickAction) {
            this.title = title;
            this.body = body;
            this.channelId = channelId;
            this.clickAction = clickAction;
        }

        public String getTitle() { return title; }
        public String getBody() { return body; }
        public String getChannelId() { return channelId; }
        public String getClickAction() { return clickAction; }
    }
}
