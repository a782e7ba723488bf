// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: only the members this app
// calls, plus public constructors so the host can make a message.
package com.google.firebase.messaging;

public class RemoteMessage {

    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String tag;
        private final String title;
        private final String body;

        public Notification(String tag, String title, String body) {
            this.tag = tag;
            this.title = title;
            this.body = body;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
