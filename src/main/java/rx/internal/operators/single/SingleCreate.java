/*
 * Concrete RxSingle that RxSingle.create passes to the assembly hook.
 */
package rx.internal.operators.single;

import rx.core.RxSingle;
import io.reactivex.SingleOnSubscribe;

public final class SingleCreate<T> extends RxSingle<T> {

    public SingleCreate(SingleOnSubscribe<T> source) {

    }

}
