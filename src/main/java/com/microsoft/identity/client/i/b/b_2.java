/*
 * An empty public class with no fields or methods, so it holds no state.
 */
package com.microsoft.identity.client.i.b;

public class b_2 {
}
