package rx.core;

import hook.assembly.AssemblyHooks;
import io.reactivex.SingleOnSubscribe;
import rx.internal.operators.single.SingleCreate;
import rx.internal.util.Preconditions;

/**
 * Base class for a source of a single value; instances are made with {@link #create}.
 *
 * @param <T>
 *            the type of the item emitted by the {@code RxSingle}.
 */
public abstract class RxSingle<T> {

    /**
     * Creates an {@code RxSingle} that wraps the given source.
     *
     * @param <T> the value type emitted
     * @param source the source of the returned {@code RxSingle}
     * @return the instance returned by the assembly hook
     * @throws NullPointerException if {@code source} is null
     */
    public static <T> RxSingle<T> create(SingleOnSubscribe<T> source) {
        // Rejects a null source before anything is constructed.
        Preconditions.checkNotNull(source, "source is null");
        // Callers get the hook's return value rather than the new SingleCreate directly.
        return AssemblyHooks.onAssembly(new SingleCreate<T>(source));
    }


}
