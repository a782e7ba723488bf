/*
 * Runs as a GCM periodic task that reports the device's current Firebase token to the server along
 * with the stored login id and honda_id. It also saves that token into the session. onRunTask
 * starts the asynchronous request and reports a result right away, without waiting for the server.
 * onInitializeTasks puts the periodic task back in place through SchedulerTask.
 */
package br.velritix.ndrawer.ui.activity;

import br.velritix.ndrawer.model.ModelSchedulerServiceToken;
import br.velritix.ndrawer.network.ApiInterfaceSchedulerServiceToken;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SchedulerService extends GcmTaskService {


    String nama_user1, username, hondaid, gambar, gambar_header, id, email, password_sese, role;
    SessionManager session;
    String token;
    final String TAG = SchedulerService.class.getSimpleName();
    static String TAG_TASK_WEATHER_LOG = "WeatherTask";


    final String APP_ID = "Masukkan API KEY anda...";


    final String CITY = "Jakarta";


    /**
     * Returns 0, GcmNetworkManager.RESULT_SUCCESS, as soon as the request is queued, so the task
     * reports success whatever the server answers.
     */
    @Override
    public int onRunTask(TaskParams taskParams) {
        int result = 0;
        getCurrentWeather();
        return result;

    }

    /**
     * Sends the stored id_login and honda_id together with the token the device holds right now.
     */
    private void getCurrentWeather() {
        session = new SessionManager(getApplicationContext());

        HashMap<String, String> user = session.getUserDetails();


        hondaid = user.get("honda_id");
        id = user.get("id_login");
        token = user.get("token");

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://dealer.example/viso/apps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterfaceSchedulerServiceToken api = retrofit.create(ApiInterfaceSchedulerServiceToken.class);


        Call<ModelSchedulerServiceToken> call = api.important(id,hondaid,refreshedToken);


        // The token is saved into the session before the server answers, so the stored token
        // changes even when the request fails.
        session.UpdateLoginSessionToken(refreshedToken);

        call.enqueue(new Callback<ModelSchedulerServiceToken>() {
            @Override
            public void onResponse(Call<ModelSchedulerServiceToken> call, Response<ModelSchedulerServiceToken> response) {



            }

            @Override
            public void onFailure(Call<ModelSchedulerServiceToken> call, Throwable t) {

                t.printStackTrace();



            }
        });


    }

    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();
        // Schedule the periodic task again
        SchedulerTask mSchedulerTask = new SchedulerTask(this);
        mSchedulerTask.createPeriodicTask();

    }


}
