// Stand-in for com.rx2androidnetworking.Rx2AndroidNetworking (Fast Android Networking, Rx2 flavour), written from the app's calls.
package com.rx2androidnetworking;

/** Entry points: one builder per HTTP shape the app uses. */
public final class Rx2AndroidNetworking {

    private Rx2AndroidNetworking() {
    }

    /** A GET to the full URL. */
    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }

    /** A POST to the full URL, with a JSON, form or empty body. */
    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }

    /** A multipart/form-data POST to the full URL. */
    public static Rx2ANRequest.MultiPartBuilder upload(String url) {
        return new Rx2ANRequest.MultiPartBuilder(url);
    }
}
