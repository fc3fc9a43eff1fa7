package com.galnetra.analytics;

/**
 * Settings of the analytics SDK, made with its Builder.
 */
public final class AnalyticsOptions {
    private final String host;
    private final boolean debug;

    private AnalyticsOptions(Builder builder) {
        this.host = builder.host;
        this.debug = builder.debug;
    }

    /** Collector host the reports go to. */
    public String getHost() {
        return host;
    }

    /** Whether the SDK writes its log. */
    public boolean isDebug() {
        return debug;
    }

    /**
     * Unset fields stay null and false: a null host keeps the default host, and debug false turns
     * the SDK's log off at init.
     */
    public static final class Builder {
        private String host;
        private boolean debug;

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AnalyticsOptions build() {
            return new AnalyticsOptions(this);
        }
    }
}
