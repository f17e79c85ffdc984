/*
 * Implements twelve callback interfaces in one class, with variant changing behaviour only in
 * createNode and toString; the static VARIANT_ fields hold preset instances. Its methods cover
 * end-packed horizontal arrangement, wrapping registrar components with a named callback,
 * cross-fading a loaded image into an ImageView, filtering a Bundle in a task chain, closing
 * response bodies and plain equality. Two static helpers set a bitmap on a weakly held view on the
 * main thread only, and turn a short library name into a file name.
 */
package unnamed;

import android.view.Menu;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.ComponentRegistrar;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public final class ImageLoaderNode implements NodeSource, EqualityPolicy, PointMapper, PairMatcher, RegistrarProcessor, SuccessContinuation, ResponseMapper, HorizontalArranger, DrawableTransition, DelegateFactory, DoneCallback, SpacingProvider {
    public final int variant;

    @Override
    public float getDefaultOffset() {
        return 0.0f;
    }

    @Override
    public Object createNode(StateHolder holder) {
        switch (this.variant) {
            // Variant 28 yields a SecondaryNode; every other variant, the static presets included,
            // yields a DefaultNode.
            case 28:
                return new SecondaryNode();
            default:
                return new DefaultNode();
        }
    }

    public ImageLoaderNode(int variant) {
        this.variant = variant;
    }

    @Override
    public void arrange(DensityInfo density, int totalSize, int[] sizes, TextDirection direction, int[] outPositions) {
        if (direction == TextDirection.Ltr) {
            // Left-to-right: the children are packed against the end.
            int occupied = 0;
            for (int size : sizes) {
                occupied += size;
            }
            int length = sizes.length;
            // Positions start at the free space left over: sizes {10, 20} in a total of 100 give
            // 70 and 90. If the sizes exceed totalSize, the first position is negative.
            int position = totalSize - occupied;
            int outIndex = 0;
            for (int index = 0; index < length; index++) {
                int size = sizes[index];
                outPositions[outIndex] = position;
                position += size;
                outIndex++;
            }
            return;
        }
        // Any other direction fills from 0 starting with the last child: sizes {10, 20} give
        // positions 20 and 0, each written at that child's own index.
        int position = 0;
        for (int index = sizes.length - 1; -1 < index; index--) {
            int size = sizes[index];
            outPositions[index] = position;
            position += size;
        }
    }

    @Override
    public Delegate createDelegate() {
        return new SimpleDelegate(false);
    }

    @Override
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList<>();
        // Order is kept. A component with a name is rebuilt with a SwitchingCallback that captures
        // the name and the original component, and an unnamed one is added unchanged.
        for (RegistrarComponent component : (List<RegistrarComponent>) componentRegistrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                SwitchingCallback switchingCallback = new SwitchingCallback(3, name, component);
                component = new RegistrarComponent(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, switchingCallback, component.publishedEvents);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    @Override
    public boolean onResourceReady(Object obj, ImageLoadCallback imageLoadCallback) {
        Drawable drawable = (Drawable) obj;
        ImageView imageView = imageLoadCallback.imageView;
        Drawable drawable2 = imageView.getDrawable();
        // An empty ImageView fades from a transparent ColorDrawable, so the transition always has
        // two layers.
        if (drawable2 == null) {
            drawable2 = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable2, drawable});
        // With cross-fade off, the old drawable stays fully drawn while the new one fades in over
        // it for 200 ms.
        transitionDrawable.setCrossFadeEnabled(false);
        transitionDrawable.startTransition(200);
        imageView.setImageDrawable(transitionDrawable);
        return true;
    }

    @Override
    public void onDone() {
    }

    @Override
    public PointF mapPoint(ScreenSpec screenSpec, int index) {
        // The index is ignored; the point comes straight from the spec's x and y.
        return new PointF(screenSpec.x, screenSpec.y);
    }

    @Override
    public Object closeBody(Object obj) {
        ((ResponseBody) obj).close();
        return null;
    }

    @Override
    public boolean matches(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    @Override
    public Task then(Object obj) {
        Bundle bundle = (Bundle) obj;
        int current = MessengerIds.current;
        // A null Bundle, or one without the google.messenger key, is passed on as it is; a Bundle
        // with that key becomes a null result.
        if (bundle == null || !bundle.containsKey("google.messenger")) {
            return Tasks.forResult(bundle);
        }
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        // Variants 5 and 11 return fixed strings, and all others fall back to Object's default
        // representation.
        switch (this.variant) {
            case 5:
                return "StructuralEqualityPolicy";
            case 11:
                return "";
            default:
                return super.toString();
        }
    }

    public static final ImageLoaderNode VARIANT_1;
    public static final ImageLoaderNode VARIANT_2;
    public static final ImageLoaderNode VARIANT_4;
    public static final ImageLoaderNode VARIANT_5;
    public static final ImageLoaderNode VARIANT_6;
    public static final ImageLoaderNode VARIANT_7;
    public static final ImageLoaderNode VARIANT_8;
    public static final ImageLoaderNode VARIANT_9;
    public static final ImageLoaderNode VARIANT_10;

    static {
        VARIANT_1 = new ImageLoaderNode(1);
        VARIANT_2 = new ImageLoaderNode(2);
        VARIANT_4 = new ImageLoaderNode(4);
        VARIANT_5 = new ImageLoaderNode(5);
        VARIANT_6 = new ImageLoaderNode(6);
        VARIANT_7 = new ImageLoaderNode(7);
        VARIANT_8 = new ImageLoaderNode(8);
        VARIANT_9 = new ImageLoaderNode(9);
        VARIANT_10 = new ImageLoaderNode(10);
    }

    public static boolean sLoggingEnabled = false;
    public static boolean sVerbose = false;

    public static void applyBitmapToView(Bitmap bitmap, ItemHolder itemHolder) {
        // The bitmap is set only on the main looper, and only if the weak reference still holds
        // the view; from other threads a level-5 log line is written and the bitmap is dropped.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View imageView = (View) ((WeakReference) itemHolder.viewRef).get();
            if (imageView != null) {
                ((ImageView) imageView).setImageBitmap(bitmap);
            }
        } else {
            LogUtils.log(5, null, "Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
        }
    }

    public static String resolveNativeLibName(String name) {
        // A name already in lib….so form is returned unchanged; otherwise the platform mapping
        // applies, so foo becomes libfoo.so on Android.
        if (name.startsWith("lib") && name.endsWith(".so")) {
            return name;
        }
        return System.mapLibraryName(name);
    }
}
