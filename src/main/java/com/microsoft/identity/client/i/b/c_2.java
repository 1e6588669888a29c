/*
 * Fixes the event name to msal.ui_event; h returns the same instance for chaining.
 */
package com.microsoft.identity.client.i.b;

public class c_2 extends a<c_2> {


    public c_2() {
        super("msal.ui_event");
    }

    public c_2 h() {
        return this;
    }

}
