/*
 * Exercises the app's hosted services under Robolectric. A received Firebase message posts a
 * notification that opens guest detail when signed in and Login otherwise. The scheduler service's
 * task sends the device's push token to the backend, and its initialisation schedules that task.
 * setUp resets the backend but signs no one in, so tests that need a session call signIn
 * themselves.
 */
package br.velritix.ndrawer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.DealerBackend;
import br.velritix.ndrawer.network.ApiLogin;
import br.velritix.ndrawer.testing.Backend;
import br.velritix.ndrawer.ui.activity.BukuTamuDetailActivity;
import br.velritix.ndrawer.ui.activity.Login;
import br.velritix.ndrawer.ui.activity.MyFirebaseMessagingService;
import br.velritix.ndrawer.ui.activity.SchedulerService;
import br.velritix.ndrawer.ui.activity.SessionManager;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostedServicesTest {
    private Context app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent notificationIntent() {
        // The message carries "3", which pushOpensGuestDetail expects back as the id_buku_tamu
        // extra.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("3", "Follow up", "Budi")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Exactly one notification must be posted; the intent saved in its content PendingIntent
        // is what a tap would start.
        assertEquals(1, shown.size());
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void pushOpensGuestDetail() {
        Backend.signIn(app);
        Intent open = notificationIntent();
        assertEquals(BukuTamuDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("id_buku_tamu", 0));
    }

    @Test
    public void pushWhenSignedOutOpensLogin() {
        // No signIn here, so the same message must route to Login instead of guest detail.
        assertEquals(Login.class.getName(), notificationIntent().getComponent().getClassName());
    }

    /** The token budi's account holds on the backend, as login.php (sent no token) answers it. */
    private String storedToken() {
        try {
            // Logs in with the seed credentials and a null token, so the answer shows the token
            // the backend already holds.
            return new Retrofit.Builder().baseUrl("http://dealer.example/viso/")
                    .addConverterFactory(GsonConverterFactory.create()).build()
                    .create(ApiLogin.class).lg("budi", "rahasia", null).execute().body().getToken();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void runTaskSendsPushToken() {
        Backend.signIn(app);
        String token = FirebaseInstanceId.getInstance().getToken();
        Robolectric.setupService(SchedulerService.class).onRunTask(new TaskParams("WeatherTask"));
        // The task sends the token asynchronously, so the test polls the backend until it matches
        // the device token.
        Backend.await(() -> token.equals(storedToken()));
        assertEquals(token, new SessionManager(app).getUserDetails().get("token"));
        // Confirms the token request went over https.
        assertEquals("https", DealerBackend.scheme("scheduler_serviceToken.php"));
    }

    @Test
    public void initializeTasksSchedulesTokenTask() {
        Robolectric.setupService(SchedulerService.class).onInitializeTasks();
        List<Task> tasks = GcmNetworkManager.getInstance(app).getScheduledTasks();
        // Exactly one task must be scheduled, bound to SchedulerService and tagged "WeatherTask",
        // the same tag runTaskSendsPushToken passes to onRunTask.
        assertEquals(1, tasks.size());
        assertEquals(SchedulerService.class.getName(), tasks.get(0).getServiceName());
        assertEquals("WeatherTask", tasks.get(0).getTag());
    }
}
