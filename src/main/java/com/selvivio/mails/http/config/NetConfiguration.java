/*
 * Bundles the settings a network client needs: an Android Context, an API key, a base URL, connect
 * and read timeouts, and a cache flag. The values are set once through the public constructor or
 * through the nested Builder, whose build() passes its current fields straight to that
 * constructor; after that they are only read through getters.
 */
package com.selvivio.mails.http.config;

import android.content.Context;

public class NetConfiguration {

    /**
     * Blocks argument-free construction from outside, so every instance goes through the
     * six-argument constructor.
     */
    private NetConfiguration() {}

    private Context context;
    private String apiKey;
    private String baseUrl;
    private long connectTimeOut;
    private long readTimeout;
    private boolean enableCache;

    /**
     * Stores each argument as given, with no checks or defaults; a null context or zero timeout
     * passes through unchanged.
     */
    public NetConfiguration(Context context, String apiKey, String baseUrl, long connectTimeOut, long readTimeout, boolean enableCache) {
        this.context = context;
        this.apiKey = apiKey;
        this.baseUrl = baseUrl;
        this.connectTimeOut = connectTimeOut;
        this.readTimeout = readTimeout;
        this.enableCache = enableCache;
    }

    public Context getContext() {
        return context;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getConnectTimeOut() {
        return connectTimeOut;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    /**
     * Fields start at Java defaults, so build() with no setters yields a null context, apiKey and
     * baseUrl, 0 timeouts and cache off.
     */
    public static class Builder {

        private Context context;
        private String apiKey;
        private String baseUrl;
        private long connectTimeOut;
        private long readTimeout;
        private boolean enableCache;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder enableCache(boolean enableCache) {
            this.enableCache = enableCache;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setConnectTimeOut(long connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
            return this;
        }

        public Builder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * Each call creates a fresh instance from the builder's current fields, so one builder can
         * produce several configurations.
         */
        public NetConfiguration build() {
            return new NetConfiguration(context, apiKey, baseUrl, connectTimeOut, readTimeout, enableCache);
        }

    }

}
