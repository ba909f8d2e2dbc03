// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.upm.api.util;

import java.util.NoSuchElementException;

/**
 * A value that may be absent.
 */
public final class Option<T> {

    private static final Option<?> NONE = new Option<>(null);

    private final T value;

    private Option(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> none() {
        return (Option<T>) NONE;
    }

    public static <T> Option<T> some(T value) {
        if (value == null) throw new IllegalArgumentException("some(null)");
        return new Option<>(value);
    }

    public boolean isDefined() {
        return value != null;
    }

    public T get() {
        if (value == null) throw new NoSuchElementException("none");
        return value;
    }
}
