// Stand-in for the sign-in service's client library: the callback of an interactive token request.
package com.microsoft.identity.client;

public interface a {
    default void onSuccess(b_2 result) {
    }

    default void onError(Exception exception) {
    }

    default void onCancel() {
    }
}
