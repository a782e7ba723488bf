// Stand-in for Google Play services' com.google.android.gms.gcm.PeriodicTask: only the members this
// app calls.
package com.google.android.gms.gcm;

/**
 * A task repeated every period seconds. Flex, persistence and the required network are hints for
 * Play services' scheduler; this stand-in runs nothing, so the builder only accepts them.
 */
public class PeriodicTask extends Task {

    private final long period;

    private PeriodicTask(Builder builder) {
        super(builder.service == null ? null : builder.service.getName(), builder.tag,
                builder.updateCurrent);
        this.period = builder.period;
    }

    public long getPeriod() {
        return period;
    }

    public static class Builder {

        private Class<? extends GcmTaskService> service;
        private String tag;
        private long period;
        private boolean updateCurrent;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPeriod(long seconds) {
            this.period = seconds;
            return this;
        }

        public Builder setFlex(long seconds) {
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
