// Stand-in for Google Play services' com.google.android.gms.gcm.TaskParams: only the members this
// app calls, plus a public constructor so the host can run a task.
package com.google.android.gms.gcm;

public class TaskParams {

    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
