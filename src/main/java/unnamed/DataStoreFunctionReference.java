/*
 * Builds a Kotlin property reference for a property named dataStore, whose JVM getter takes a
 * Context and returns a DataStore, and exposes it as a two-argument callback. computeReflected
 * returns this same object.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;

public final class DataStoreFunctionReference extends PropertyReference1Impl implements ReflectedProperty, BinaryCallback {
    public DataStoreFunctionReference(Class cls) {
        // Describes the property by owner class, name and JVM getter signature, with NO_RECEIVER
        // meaning the reference is not bound to a receiver.
        super(CallableRef.NO_RECEIVER, cls, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }

    @Override
    public final CallableMember computeReflected() {
        ReflectionHolder.factory.getClass();
        return this;
    }

    public final void callGetDataStore() {
        ((DataStoreFunctionReference) getReflected()).callGetDataStore();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        callGetDataStore();
        throw null;
    }
}
