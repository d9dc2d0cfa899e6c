/*
 * Throws NullPointerException with the given message on null, otherwise returns the argument for
 * use inline.
 */
package rx.internal.util;

/**
 * Null checks for input values.
 */
public final class Preconditions {

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

}
