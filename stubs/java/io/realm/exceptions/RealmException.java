/* Stand-in for Realm's io.realm.exceptions.RealmException (see io/realm/Realm.java). */
package io.realm.exceptions;

/**
 * Has only a no-argument constructor, where Realm's takes a message.
 */
public class RealmException extends RuntimeException {
}
