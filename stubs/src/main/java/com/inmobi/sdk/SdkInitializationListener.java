// Stand-in for the InMobi SDK: the result of init, null when it succeeded.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
