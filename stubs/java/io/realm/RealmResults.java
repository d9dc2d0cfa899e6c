/*
 * Stand-in for Realm's RealmResults (see Realm.java): live results, the query is run again on
 * every read, so later writes are seen. Like Realm's, it cannot be changed as a List.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Every read runs the query again with no caching. deleteAllFromRealm only takes Realm.LOCK and
 * does not itself check for a write transaction, unlike Realm's, which throws outside one.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.evaluate().get(location);
    }

    @Override
    public int size() {
        return query.evaluate().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(query.evaluate()).iterator();
    }

    public boolean deleteAllFromRealm() {
        synchronized (Realm.LOCK) {
            List<E> all = query.evaluate();
            for (E e : all) {
                Realm.delete(e);
            }
            return !all.isEmpty();
        }
    }
}
