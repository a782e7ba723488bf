// Stand-in for Google Play services' com.google.android.gms.gcm.GcmNetworkManager: only the members
// this app calls. No Play services behind it: it records the scheduled tasks, one per service and
// tag, and runs nothing; the host runs the service.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GcmNetworkManager {

    private static GcmNetworkManager instance;

    private final List<Task> scheduled = new ArrayList<>();

    private GcmNetworkManager() {
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager();
        }
        return instance;
    }

    /** Records the task; a task already scheduled under the same service and tag is replaced only
     * when the new one asks to update the current one. */
    public synchronized void schedule(Task task) {
        for (int i = 0; i < scheduled.size(); i++) {
            Task old = scheduled.get(i);
            if (same(old.getServiceName(), task.getServiceName()) && same(old.getTag(), task.getTag())) {
                if (task.isUpdateCurrent()) {
                    scheduled.set(i, task);
                }
                return;
            }
        }
        scheduled.add(task);
    }

    /** What the host would run: the tasks scheduled so far. */
    public synchronized List<Task> getScheduledTasks() {
        return new ArrayList<>(scheduled);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
