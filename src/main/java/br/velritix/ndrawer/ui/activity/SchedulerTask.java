/*
 * Registers one persisted, hourly GcmNetworkManager task that runs SchedulerService under its
 * TAG_TASK_WEATHER_LOG tag. The task runs only while a network is connected.
 */
package br.velritix.ndrawer.ui.activity;

import android.content.Context;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;

/**
 * Schedules SchedulerService to run every hour while a network is connected.
 */
public class SchedulerTask {
    private GcmNetworkManager mGcmNetworkManager;

    public SchedulerTask(Context context) {
        mGcmNetworkManager = GcmNetworkManager.getInstance(context);
    }

    public void createPeriodicTask() {
        // Period and flex are in seconds, so each run falls within the last 10 minutes of a
        // 60-minute window. setUpdateCurrent replaces an earlier task with the same tag instead of
        // adding a second one.
        PeriodicTask task = new PeriodicTask.Builder()
                .setService(SchedulerService.class)
                .setTag(SchedulerService.TAG_TASK_WEATHER_LOG)
                .setPeriod(60 * 60)
                .setFlex(10 * 60)
                .setPersisted(true)
                .setUpdateCurrent(true)
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                .build();
        mGcmNetworkManager.schedule(task);
    }
}
