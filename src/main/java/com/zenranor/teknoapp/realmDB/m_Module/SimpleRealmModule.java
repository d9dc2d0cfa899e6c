/*
 * Declares an empty class marked with Realm's RealmModule annotation.
 */
package com.zenranor.teknoapp.realmDB.m_Module;

import io.realm.annotations.RealmModule;

@RealmModule
class SimpleRealmModule {
}
