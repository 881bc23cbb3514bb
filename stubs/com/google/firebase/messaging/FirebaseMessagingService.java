// Stand-in for Firebase Cloud Messaging (push needs Google Play services and Google's servers): the
// service base class the app's push service extends. Nothing delivers messages here; the host (or a
// test) calls onMessageReceived / onNewToken as FCM would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
