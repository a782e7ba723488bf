// Stand-in for Google Play services' com.google.android.gms.gcm.GcmTaskService: only the members
// this app calls. No Play services behind it: the host calls onRunTask / onInitializeTasks.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    /** Called when scheduled tasks were lost (e.g. after an update) and must be scheduled again. */
    public void onInitializeTasks() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
