/*
 * Function1 adapter holding a fragment and a kind code; invoke selects behavior by kind, but its
 * switch has only a default branch, so every call throws IllegalStateException with the message
 * "kind " followed by the code.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.reactivex.Observable;

import android.app.Application;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountBindNavHostSupportFragment;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindNavFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.cyvabex.kids.android.R;

import java.text.DateFormat;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import androidx.core.os.BundleKt;
import kotlin.Unit;

public final class ParentAccountEventHandler implements Function1 {
    public final JTParentAccountQRCodeBindNavFragment fragment;
    /**
     * Chosen at construction and checked only by invoke; no value matches a case label.
     */
    public final int kind;

    public ParentAccountEventHandler(JTParentAccountQRCodeBindNavFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        // The argument obj is not read before the exception is thrown.
        switch (this.kind) {
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
