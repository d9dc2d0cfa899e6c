/*
 * Stand-in for Realm's RealmPrimaryKeyConstraintException (see io/realm/Realm.java); like the
 * real one it is a RuntimeException, not a RealmException.
 */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
