package rx.functions;

/**
 * A function that maps a value of type {@code T} to a result of type {@code R}.
 *
 * @param <T> the input type
 * @param <R> the result type
 */
public interface RxFunction<T, R> {
    /**
     * Applies the function to the given value.
     * @param value the input value
     * @return the result
     * @throws Exception on error
     */
    R apply(T value) throws Exception;
}
