package com.galnetra.analytics;

/**
 * Constants of the analytics SDK.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /**
     * Server URLs; each ends with a query separator, so the query is appended directly.
     * Analytics.init points them at the collector host of its options.
     */
    public static final class Urls {
        /** POST the encrypted report: …type=1&uid=&pkg= */
        public static String submitBaseUrl;
        /** GET the submit key: …appkeyx=&pkg=&uid= */
        public static String keyBaseUrl;

        static {
            // Default host, used until Analytics.init passes the host of its options.
            setHost("dot.wts.xinwen.cn");
        }

        private Urls() {
        }

        /** @param host a host name (https), or a base URL with its scheme */
        public static void setHost(String host) {
            // A bare host gets https; a value that already has a scheme is kept as is. host must
            // not be null.
            String base = host.contains("://") ? host : "https://" + host;
            submitBaseUrl = base + "/report/submit?";
            keyBaseUrl = base + "/report/key?";
        }
    }
}
