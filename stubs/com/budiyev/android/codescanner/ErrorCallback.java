// Stand-in for the code scanner library: receives camera errors.
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable error);
}
