/*
 * Lets one optional, globally set function wrap or replace each RxFlowable or RxSingle as it is
 * assembled. Each onAssembly overload reads its own volatile hook field and, when a hook is set,
 * returns what apply gives back instead of the source. The fields are package-private, so only
 * code in hook.assembly can install or clear a hook.
 */
package hook.assembly;

import io.reactivex.internal.util.ExceptionHelper;
import rx.core.RxFlowable;
import rx.core.RxSingle;
import rx.functions.RxFunction;

/**
 * Utility class to apply the optional hook functions.
 */
public final class AssemblyHooks {
    /** The hook function applied to a {@link RxFlowable}. */
    static volatile RxFunction<? super RxFlowable, ? extends RxFlowable> onFlowableAssembly;

    /** The hook function applied to a {@link RxSingle}. */
    static volatile RxFunction<? super RxSingle, ? extends RxSingle> onSingleAssembly;

    /**
     * Any Throwable from the hook is passed to ExceptionHelper.wrapOrThrow and its result thrown.
     */
    static <T, R> R apply(RxFunction<T, R> f, T value) {
        try {
            return f.apply(value);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static <T> RxFlowable<T> onAssembly(RxFlowable<T> source) {
        // The hook is read once so the null check and the call use the same one; null returns
        // source unchanged.
        RxFunction f = AssemblyHooks.onFlowableAssembly;
        if (f != null) {
            return (RxFlowable<T>) apply(f, source);
        }
        return source;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static <T> RxSingle<T> onAssembly(RxSingle<T> source) {
        // Follows the same single-read pattern as the flowable overload, using onSingleAssembly.
        RxFunction f = AssemblyHooks.onSingleAssembly;
        if (f != null) {
            return (RxSingle<T>) apply(f, source);
        }
        return source;
    }
}
