// Stand-in for com.androidnetworking.common.Priority (Fast Android Networking), written from the app's calls.
package com.androidnetworking.common;

/** Request priority. Recorded on the request only; the stand-in sends requests in call order. */
public enum Priority {
    MEDIUM,
    HIGH
}
