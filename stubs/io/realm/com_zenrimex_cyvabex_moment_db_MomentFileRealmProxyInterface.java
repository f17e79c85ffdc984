// Stand-in for the interface Realm's annotation processor generates for the model MomentFile (the processor and
// its bytecode transformer do not run here): the accessors the model implements. The linked model types are
// type parameters (T1 = Moment), so that the stand-ins do not depend on the app's classes.
package io.realm;

public interface com_zenrimex_cyvabex_moment_db_MomentFileRealmProxyInterface<T1> {
    long realmGet$duration();

    int realmGet$height();

    long realmGet$id();

    String realmGet$mimeType();

    RealmResults<T1> realmGet$realmMomentList();

    long realmGet$size();

    String realmGet$uri();

    String realmGet$url();

    int realmGet$width();

    void realmSet$duration(long duration);

    void realmSet$height(int height);

    void realmSet$id(long id);

    void realmSet$mimeType(String mimeType);

    void realmSet$realmMomentList(RealmResults<T1> realmMomentList);

    void realmSet$size(long size);

    void realmSet$uri(String uri);

    void realmSet$url(String url);

    void realmSet$width(int width);
}
