// Stand-in for Realm Java (native-only): a map field of a model, keyed by string. Unmanaged and managed
// dictionaries are both plain maps here; a managed one belongs to a stored object.
package io.realm;

import java.util.LinkedHashMap;

public class RealmDictionary<V> extends LinkedHashMap<String, V> {
}
