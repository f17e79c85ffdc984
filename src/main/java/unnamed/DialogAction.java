/*
 * An RxJava Observable whose meaning is fixed by the constructor used, which stores a kind number
 * and three untyped slots. Kind 0 holds a fragment manager and two persons. Kind 1 holds a
 * fragment manager, a bundle and a tag built from elapsed time. Kind 2 holds a fragment manager, a
 * parental-control source and an extra value. Kind 3 holds a view, a moment and a comment. On
 * subscription, kind 2 shows a non-cancelable parental request dialog and links it to the
 * observer; any other kind throws IllegalStateException naming the kind. A static helper also
 * builds a rounded ripple background.
 */
package unnamed;

import com.google.android.material.shape.EdgeTreatment;
import com.cyvabex.databinding.MomentMorePopupMenuBinding;
import androidx.core.os.BundleKt;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.shape.CornerSize;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;
import com.zenrimex.cyvabex.db.JTOrg;
import com.zenrimex.cyvabex.db.RecentEmoji;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;

public final class DialogAction extends Observable {
    public final int actionKind;
    public final Object host;
    public final Object payload;
    public final Object extra;

    public DialogAction(androidx.fragment.app.FragmentManager fragmentManager, Person person, Person person2) {
        // getClass() serves as a null check, so a null second person fails at construction; the
        // first person is stored unchecked.
        person2.getClass();
        this.actionKind = 0;
        this.host = fragmentManager;
        this.payload = person;
        this.extra = person2;
    }

    public DialogAction(androidx.fragment.app.FragmentManager fragmentManager, Bundle bundle) {
        // The tag is the current elapsedRealtime in milliseconds as text, so two actions built in
        // the same millisecond share a tag.
        String tag = String.valueOf(SystemClock.elapsedRealtime());
        fragmentManager.getClass();
        tag.getClass();
        this.actionKind = 1;
        this.host = fragmentManager;
        this.payload = bundle;
        this.extra = tag;
    }

    public DialogAction(View view, Moment momentRealm, MomentComment momentCommentRealm) {
        view.getClass();
        momentRealm.getClass();
        this.actionKind = 3;
        this.host = view;
        this.payload = momentRealm;
        this.extra = momentCommentRealm;
    }

    public DialogAction(androidx.fragment.app.FragmentManager fragmentManager, JTKidsParentControlFrom tKidsParentControlManager$JTKidsParentControlFrom, Object extra) {
        fragmentManager.getClass();
        tKidsParentControlManager$JTKidsParentControlFrom.getClass();
        this.actionKind = 2;
        this.host = fragmentManager;
        this.payload = tKidsParentControlManager$JTKidsParentControlFrom;
        this.extra = extra;
    }

    /**
     * Returns a ripple over a shape whose fill follows the view state. The first state row maps to
     * single_choice_item_selected, the second to disabled_color, and the empty final row is the
     * background fallback. ColorStateList uses the first matching row, so this order matters.
     */
    public static RippleDrawable createSelectorBackground(Context context) {
        int i = context.getColor(R.color.single_choice_item_selected);
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{16842913}, new int[]{-16842910}, new int[0]}, new int[]{i, context.getColor(R.color.disabled_color), context.getColor(R.color.background)});
        // The ripple itself uses the same colour as the first state row.
        ColorStateList colorStateListAddState2 = ColorStateList.valueOf(i);
        com.google.android.material.shape.MaterialShapeDrawable shapeDrawable = new com.google.android.material.shape.MaterialShapeDrawable();
        shapeDrawable.setFillColor(colorStateList);
        com.google.android.material.shape.CornerTreatment topLeftCorner = new com.google.android.material.shape.CornerTreatment();
        com.google.android.material.shape.CornerTreatment topRightCorner = new com.google.android.material.shape.CornerTreatment();
        com.google.android.material.shape.CornerTreatment bottomRightCorner = new com.google.android.material.shape.CornerTreatment();
        com.google.android.material.shape.CornerTreatment bottomLeftCorner = new com.google.android.material.shape.CornerTreatment();
        EdgeTreatment topEdge = new EdgeTreatment();
        EdgeTreatment rightEdge = new EdgeTreatment();
        EdgeTreatment bottomEdge = new EdgeTreatment();
        EdgeTreatment leftEdge = new EdgeTreatment();
        // Turns 8 density-independent units into pixels using the system display density; at
        // density 2.0 each corner gets a 16 px radius.
        float f = Resources.getSystem().getDisplayMetrics().density * 8.0f;
        CornerSize topLeftSize = new com.google.android.material.shape.AbsoluteCornerSize(f);
        CornerSize topRightSize = new com.google.android.material.shape.AbsoluteCornerSize(f);
        CornerSize bottomRightSize = new com.google.android.material.shape.AbsoluteCornerSize(f);
        CornerSize bottomLeftSize = new com.google.android.material.shape.AbsoluteCornerSize(f);

        // Corner and edge treatments are the library defaults, so the corner sizes are the only
        // custom part of the shape.
        com.google.android.material.shape.ShapeAppearanceModel.Builder builder = new com.google.android.material.shape.ShapeAppearanceModel.Builder();
        builder.setTopLeftCorner(topLeftCorner);
        builder.setTopRightCorner(topRightCorner);
        builder.setBottomRightCorner(bottomRightCorner);
        builder.setBottomLeftCorner(bottomLeftCorner);
        builder.setTopLeftCornerSize(topLeftSize);
        builder.setTopRightCornerSize(topRightSize);
        builder.setBottomRightCornerSize(bottomRightSize);
        builder.setBottomLeftCornerSize(bottomLeftSize);
        builder.setTopEdge(topEdge);
        builder.setRightEdge(rightEdge);
        builder.setBottomEdge(bottomEdge);
        builder.setLeftEdge(leftEdge);
        shapeDrawable.setShapeAppearanceModel(builder.build());
        return new RippleDrawable(colorStateListAddState2, shapeDrawable, null);
    }

    @Override
    public final void subscribeActual(io.reactivex.Observer observer) {
        // Only kind 2 can be subscribed; every other kind throws on subscription.
        switch (this.actionKind) {
            case 2:
                observer.getClass();
                ParentalRequestFragment jTKidsParentalRequestFragment = new ParentalRequestFragment();
                String n = ((JTKidsParentControlManager.JTKidsParentControlFrom) this.payload).toString();
                // The source is passed as its toString() text under arg_from, and the extra value
                // is passed unchanged under arg_extra.
                jTKidsParentalRequestFragment.setArguments(BundleKt.bundleOf(new Pair("arg_from", n), new Pair("arg_extra", this.extra)));
                // The dialog cannot be dismissed by back press or outside touch, so it closes only
                // through its own handling.
                jTKidsParentalRequestFragment.setCancelable(false);
                jTKidsParentalRequestFragment.show((androidx.fragment.app.FragmentManager) this.host, "ParentalAccountVerifyDialogFragment");
                // The handle links the dialog and the observer. The observer gets it through
                // onSubscribe before the fragment stores it in pendingEmitter, so the observer
                // already holds its disposable before the fragment can emit through the handle.
                final ListenerReleaser handle2 = new ListenerReleaser(jTKidsParentalRequestFragment, observer);
                observer.onSubscribe(handle2);
                jTKidsParentalRequestFragment.pendingEmitter = handle2;
                return;
            default: throw new IllegalStateException("kind " + this.actionKind);
        }
    }
}
