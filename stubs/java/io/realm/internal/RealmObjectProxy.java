/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of the classes Realm's
 * annotation processor generates. The stand-in generates none, so no object implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    /**
     * Declares only this method; Realm's interface also has realmGet$proxyState().
     */
    void realm$injectObjectContext();
}
