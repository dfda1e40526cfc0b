/*
 * Holds a temporary credential set with start and expiry time strings. The nested Credentials
 * class carries the session token and the temporary id and key, all read-only.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of Files/getTemKeys.
 */
public class TxCosGetKeysBean extends BaseResult implements Serializable {

    private Credentials credentials;
    /**
     * expiredTime and startTime are strings, so comparing them with the clock needs parsing. Null
     * means the value was not supplied.
     */
    private String expiredTime;
    private String startTime;

    public Credentials getCredentials() {
        return credentials;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Credentials is a static nested class, so it exists without an outer instance. Its fields are
     * not transient, so Java serialization includes them.
     */
    public static class Credentials implements Serializable {
        private String sessionToken;
        private String tmpSecretId;
        private String tmpSecretKey;

        public String getSessionToken() {
            return sessionToken;
        }

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }
    }
}
