// Stand-in for Realm's io.realm.RealmList: a plain list, all the SDK's Realm-era entity files use of it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
