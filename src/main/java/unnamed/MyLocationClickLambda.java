/*
 * Adapts a one-argument Kotlin callback to the location preview: each call passes the stored
 * button and fragment to LocationPreviewFragment.onMyLocationClick and returns Unit.
 */
package unnamed;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The location preview's my-location button click: recentres and asks for the permission. */
public final class MyLocationClickLambda implements Function1<Object, Object> {
    public final int kind;
    public final View button;
    public final LocationPreviewFragment fragment;

    public MyLocationClickLambda(int kind, View button, LocationPreviewFragment fragment) {
        this.kind = kind;
        this.button = button;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object click) {
        // The stored view is cast to FloatingActionButton, so a view of any other type throws
        // ClassCastException here.
        LocationPreviewFragment.onMyLocationClick((FloatingActionButton) button, fragment);
        return Unit.INSTANCE;
    }
}
