/* Stand-in for Realm's RealmObject (see Realm.java): the base class of the stored models. */
package io.realm;

public abstract class RealmObject {

    /** Must run in a transaction; an object that is not stored throws IllegalArgumentException, as in Realm. */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
