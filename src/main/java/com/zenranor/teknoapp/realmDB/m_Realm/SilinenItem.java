/*
 * Realm entity for a deleted item, keyed by title and carrying an int id. saveDeletedItem writes
 * it and loadDeletedItems queries it.
 */
package com.zenranor.teknoapp.realmDB.m_Realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class SilinenItem extends RealmObject {

    @io.realm.annotations.PrimaryKey
    private String title;

    private int id;

    /**
     * Injects the Realm object context when the instance is a proxy; plain instances skip this.
     * The accessors route through realmGet$/realmSet$, as in Spacecraft.
     */
    public SilinenItem() {
        // proxy ise realm bağlamını başlat
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
       this.title=title;
    }

    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id=id;
    }
}
