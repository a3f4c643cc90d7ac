// Stand-in for com.androidnetworking.AndroidNetworking (Fast Android Networking), written from the app's calls.
package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient that every request made through
 * {@link com.rx2androidnetworking.Rx2AndroidNetworking} goes out on. Without an
 * initialize call a plain default client is used.
 */
public final class AndroidNetworking {

    private static volatile OkHttpClient client;

    private AndroidNetworking() {
    }

    /** Uses a default OkHttpClient. */
    public static void initialize(Context context) {
        client = new OkHttpClient();
    }

    /** Uses the given client (with its interceptors) for all requests; null means a default one. */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient != null ? okHttpClient : new OkHttpClient();
    }

    /**
     * The client requests go out on (stand-in internal, used by the Rx2 request class): the one
     * given to initialize, else a default client made on first use.
     */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (AndroidNetworking.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                c = client;
            }
        }
        return c;
    }
}
