// Stand-in for Realm's io.realm.RealmObject: only the base class the SDK's Realm-era entity files extend.
package io.realm;

public abstract class RealmObject {
}
