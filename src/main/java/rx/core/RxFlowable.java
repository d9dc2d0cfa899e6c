package rx.core;

import hook.assembly.AssemblyHooks;
import io.reactivex.BackpressureStrategy;
import io.reactivex.FlowableOnSubscribe;
import rx.internal.operators.flowable.FlowableCreate;
import rx.internal.util.Preconditions;

/**
 * Base class for a flowable source; instances are made with {@link #create}.
 *
 * @param <T>
 *            the type of the items emitted by the {@code Flowable}
 */
public abstract class RxFlowable<T> {

    static {
        // reads the buffer size system property; the result is not kept
        Math.max(1, Integer.getInteger("rx2.buffer-size", 128));
    }

    /**
     * Constructs a {@code Flowable} instance by wrapping the given source function.
     *
     * @param source the source function
     * @param mode
     *            the desired backpressure behavior
     * @param <T>
     *            the type of the items that this {@code Flowable} emits
     * @return the instance returned by the assembly hook
     * @throws NullPointerException if {@code source} or {@code mode} is null
     */
    public static <T> RxFlowable<T> create(FlowableOnSubscribe<T> source, BackpressureStrategy mode) {
        // Both arguments are checked before anything is constructed, so a null fails with a
        // message that names that argument.
        Preconditions.checkNotNull(source, "source is null");
        Preconditions.checkNotNull(mode, "mode is null");
        // Callers get whatever the hook returns, which need not be the new FlowableCreate.
        return AssemblyHooks.onAssembly(new FlowableCreate<T>(source, mode));
    }

}
