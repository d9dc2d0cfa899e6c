package rx.internal.operators.flowable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.FlowableOnSubscribe;
import rx.core.RxFlowable;

/**
 * Flowable made from a source and a backpressure mode.
 * @param <T> the value type being generated
 */
public final class FlowableCreate<T> extends RxFlowable<T> {

    /**
     * Reached from RxFlowable.create only after both arguments passed the null checks.
     */
    public FlowableCreate(FlowableOnSubscribe<T> source, BackpressureStrategy backpressure) {

    }
}
