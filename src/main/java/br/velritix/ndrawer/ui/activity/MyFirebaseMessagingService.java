/*
 * Turns each incoming Firebase message into a system notification that opens the guest-book detail
 * screen for the id carried in the notification's tag. sendNotification reads the session to
 * choose the target, sending users with no stored honda_id to Login instead. It then sets up the
 * channel, the pending intent and the notification itself.
 */
package br.velritix.ndrawer.ui.activity;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import br.velritix.ndrawer.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    String nama_user1, username, hondaid, gambar, gambar_header, id, email, password_sese, role;
    SessionManager session;
    String token;
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendNotification(remoteMessage.getNotification());

    }

    /**
     * The notification must carry a numeric tag: Integer.parseInt turns "42" into the extra
     * id_buku_tamu = 42 and throws NumberFormatException on a non-numeric tag.
     */
    @SuppressLint("WrongConstant")
    private void sendNotification(RemoteMessage.Notification notification) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String NOTIFICATION_CHANNEL_ID = "my_channel_id_01";
        session = new SessionManager(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();

        nama_user1 = user.get("nama"); // get Nama
        username = user.get("usernama");
        hondaid = user.get("honda_id");
        gambar = user.get("gambar");
        gambar_header = user.get("gambar_header");
        id = user.get("id_login");
        email = user.get("email");
        token = user.get("token");
        session.checkLogin();
        password_sese = user.get("password_user");
        role = user.get("role");

        Intent intent = new Intent(this, BukuTamuDetailActivity.class);

        // Without a stored honda_id the tap opens Login; the id extra is still attached to that
        // intent.
        if (hondaid == null) {
            intent = new Intent(this, Login.class);
        }
        String tag = notification.getTag();
        int id_buku_tamu = Integer.parseInt(tag);
        intent.putExtra("id_buku_tamu", id_buku_tamu);
        // If the target activity is already in the task, the activities above it are cleared and
        // that instance receives the intent through onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
        // its extras, so its id always matches the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 13 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // Channels exist only from Android O; creating one again with an existing id keeps that
        // single channel rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
            notificationChannel.setDescription("Honda Kita");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        notificationBuilder.setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setContentInfo("Info");


        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, notificationBuilder.build());
    }

}
