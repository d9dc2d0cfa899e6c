/*
 * Realm entity for a spacecraft record with channel title, name, id, resim, description, tarih and
 * link fields. RealmNewsStore stores it with saveSpacecraft and reads it back through
 * loadSpacecrafts and getSpacecrafts. Each public getter and setter goes through a realmGet$ or
 * realmSet$ method instead of the field, so a RealmObjectProxy subclass can redirect those
 * accessors to the database while plain instances use the Java fields.
 */
package com.zenranor.teknoapp.realmDB.m_Realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Spacecraft extends RealmObject {

    private String channelTitle;

    /**
     * Primary key: Realm keeps at most one stored Spacecraft per name, so copyToRealm of a second
     * object with an existing name fails.
     */
    @io.realm.annotations.PrimaryKey
    private String name;

    private int id;

    private String resim;

    private String description;

    private String tarih;

    private String link;

    /**
     * Realm requires a public no-argument constructor. When the instance is a proxy, this injects
     * its Realm object context before use.
     */
    public Spacecraft() {
        // proxy ise realm bağlamını başlat
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public String getChannelTitle() {
        return realmGet$channelTitle();
    }

    public void setChannelTitle(String channelTitle) {
        realmSet$channelTitle(channelTitle);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getResim() {
        return realmGet$resim();
    }

    public void setResim(String resim) {
        realmSet$resim(resim);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getTarih() {
        return realmGet$tarih();
    }

    public void setTarih(String tarih) {
        realmSet$tarih(tarih);
    }

    public String getLink() {
        return realmGet$link();
    }

    public void setLink(String link) {
        realmSet$link(link);
    }


    /**
     * These plain versions read and write the Java fields, which is what instances created with
     * new use before they are copied into Realm.
     */
    public String realmGet$channelTitle() {
        return channelTitle;
    }

    public void realmSet$channelTitle(String channelTitle) {
        this.channelTitle=channelTitle;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name=name;
    }

    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id=id;
    }

    public String realmGet$resim() {
        return resim;
    }

    public void realmSet$resim(String resim) {
        this.resim=resim;
    }

    public String realmGet$description() {
        return description;
    }

    public void realmSet$description(String description) {
        this.description=description;
    }

    public String realmGet$tarih() {
        return tarih;
    }

    public void realmSet$tarih(String tarih) {
        this.tarih=tarih;
    }

    public String realmGet$link() {
        return link;
    }

    public void realmSet$link(String link) {
        this.link=link;
    }
}
