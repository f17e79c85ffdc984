// Stand-in for Realm Java (io.realm:realm-android-library; its native library loads only on Android): marker of a model class.
package io.realm;

public interface RealmModel {
}
