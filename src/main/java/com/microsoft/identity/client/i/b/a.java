/*
 * Holds an event name fixed at construction, plus a flag and a nullable Long; e and f store those
 * values and return this cast to T, so a subclass declared as a<Self> can chain calls.
 */
package com.microsoft.identity.client.i.b;

/**
 * Base of the telemetry events; the setters return the concrete event type for chaining.
 */
public abstract class a<T extends a> {

    private final String a;
    /**
     * Null until f is called, so c() may return null and callers unboxing it must check first.
     */
    private Long b;
    private boolean c;

    public a(final String name) {
        this.a = name;
    }

    public final String a() {
        return a;
    }

    public final boolean b() {
        return c;
    }

    public final Long c() {
        return b;
    }

    public final T e(boolean value) {
        this.c = value;
        return (T) this;
    }

    public final T f(long value) {
        this.b = value;
        return (T) this;
    }

    public final T d(long value) {
        return (T) this;
    }

    public final T g(long value) {
        return (T) this;
    }
}
