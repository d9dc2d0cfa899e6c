/*
 * Stand-in for Realm's RealmQuery (see Realm.java): conditions are checked on the stored
 * objects' fields each time the results are read.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /** Conditions are only ever joined by AND, so a group changes nothing. */
    public RealmQuery<E> beginGroup() {
        return this;
    }

    public RealmQuery<E> endGroup() {
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = Realm.field(clazz, fieldName);
        // A field that is not a String never matches here, while Realm rejects such a query with
        // IllegalArgumentException.
        conditions.add(o -> Objects.equals(Realm.read(o, field), value));
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = Realm.field(clazz, fieldName);
        conditions.add(o -> {
            Object v = Realm.read(o, field);
            if (v == null) {
                return false;
            }
            if (casing == Case.INSENSITIVE) {
                // This lowercases any letter, whereas Realm matches case-insensitively only for
                // Latin characters.
                return v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            }
            return v.toString().contains(value);
        });
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = Realm.field(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /** The objects matching now, sorted (nulls first in ascending order). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    List<E> evaluate() {
        List<E> matches = new ArrayList<>();
        synchronized (Realm.LOCK) {
            for (Object o : Realm.table(clazz)) {
                if (conditions.stream().allMatch(c -> c.test(o))) {
                    matches.add((E) o);
                }
            }
        }
        if (sortField != null) {
            Comparator<E> order = Comparator.comparing(o -> (Comparable) Realm.read(o, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            matches.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return matches;
    }
}
