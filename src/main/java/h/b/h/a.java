package h.b.h;

import rx.core.b_2;
import rx.core.d_2;

/**
 * Utility class to apply the optional hook functions.
 */
public final class a {
    /** The hook function applied to a {@link b_2}. */
    static volatile h.b.f.a<? super b_2, ? extends b_2> a_4;

    /** The hook function applied to a {@link d_2}. */
    static volatile h.b.f.a<? super d_2, ? extends d_2> b;

    /**
     * Any Throwable from the hook is passed to h.b.g.c.a.a and its result thrown.
     */
    static <T, R> R a(h.b.f.a<T, R> f, T value) {
        try {
            return f.a(value);
        } catch (Throwable ex) {
            throw h.b.g.c.a.a(ex);
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static <T> b_2<T> b(b_2<T> source) {
        // The hook is read once so the null check and the call use the same one; null returns
        // source unchanged.
        h.b.f.a f = a.a_4;
        if (f != null) {
            return (b_2<T>) a(f, source);
        }
        return source;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static <T> d_2<T> c(d_2<T> source) {
        h.b.f.a f = a.b;
        if (f != null) {
            return (d_2<T>) a(f, source);
        }
        return source;
    }
}
