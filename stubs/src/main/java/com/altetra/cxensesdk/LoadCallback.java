// Stand-in for the Altetra SDK's result callback (see AltetraSdk).
package com.altetra.cxensesdk;

/**
 * Result of an AltetraSdk call, on the main thread. A call with no result (Void) gets null.
 */
public interface LoadCallback<T> {
    void onSuccess(T data);

    void onError(Throwable throwable);
}
