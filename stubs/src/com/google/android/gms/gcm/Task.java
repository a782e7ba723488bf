// Stand-in for Google Play services' com.google.android.gms.gcm.Task: only the members this app
// calls.
package com.google.android.gms.gcm;

/** A task to run in a {@link GcmTaskService}, as built by a {@link PeriodicTask.Builder}. */
public abstract class Task {

    public static final int NETWORK_STATE_CONNECTED = 0;

    private final String serviceName;
    private final String tag;
    private final boolean updateCurrent;

    Task(String serviceName, String tag, boolean updateCurrent) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.updateCurrent = updateCurrent;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    boolean isUpdateCurrent() {
        return updateCurrent;
    }
}
