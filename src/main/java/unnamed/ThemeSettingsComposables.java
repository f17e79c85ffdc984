/*
 * Renders a theme preview with Jetpack Compose. ThemePreview resolves a default drawable when none
 * is passed, then emits a layout node holding two PreviewPane children whose screens depend on
 * FeatureFlags2.isKids. Each PreviewPane hosts an Android view through AndroidView; it remembers
 * the view factory once and rebuilds the update action when its inputs change. Both composables
 * follow the composer's restart-group protocol and register themselves for later recomposition.
 * Separately, createPaint builds Paint presets for drawing.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.zenrimex.cyvabex.theme.ThemeBean;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.cyvabex.kids.android.R;

import java.util.Collection;
import java.util.List;

import kotlin.math.MathKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class ThemeSettingsComposables {
    /**
     * The changed flags hold three bits per parameter from the caller. Where a slot is zero, the
     * method asks the composer itself and writes a changed bit (4, 32, 256, 2048) or an unchanged
     * bit (2, 16, 128, 1024).
     */
    public static final void PreviewPane(final ThemeBean scopeHandle, final ThemePreviewScreen themeStyle2, final Modifier resultSink, final int previewRes, Composer composer, final int changed) {
        composer.startRestartGroup(206196317);
        int dirty;
        if ((changed & 0x6) == 0x0) {
            dirty = (composer.changedInstance(scopeHandle) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0x0) {
            dirty |= composer.changed(themeStyle2.ordinal()) ? 32 : 16;
        }
        if ((changed & 0x180) == 0x0) {
            dirty |= composer.changed(resultSink) ? 256 : 128;
        }
        if ((changed & 0xC00) == 0x0) {
            dirty |= composer.changed(previewRes) ? 2048 : 1024;
        }
        // 0x492 is the unchanged bit of all four slots. The body is skipped only when every input
        // is unchanged, the low force bit 0x1 is clear, and the composer allows skipping.
        if ((dirty & 0x493) != 0x492 || !composer.getSkipping()) {
            // Keying this group on the current Configuration gives the hosted view a new group
            // identity whenever the configuration changes.
            composer.startMovableGroup(586170575, composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()));
            Object factory = composer.rememberedValue();
            final Object empty = SharedConstants.DEFAULT_INSTANCE;
            // The factory takes no inputs, so it is created on the first composition and reused
            // afterwards.
            if (factory == empty) {
                factory = new ResultMapper3(1);
                composer.updateRememberedValue(factory);
            }
            final Function1 function1 = (Function1)factory;
            // The update action is rebuilt when the style slot reads 0x20, the handle instance
            // differs, or the previewRes slot reads 0x800. A changed modifier alone keeps the old
            // action.
            final boolean invalid = (dirty & 0x70) == 0x20 | composer.changedInstance(scopeHandle) | (dirty & 0x1C00) == 0x800;
            Object update = composer.rememberedValue();
            if (invalid || update == empty) {
                update = new GroupUpdateAction(scopeHandle, themeStyle2, previewRes, 4);
                composer.updateRememberedValue(update);
            }
            // Shifting right by 3 moves the modifier slot (0x380) into AndroidView's second slot,
            // so a changed modifier 0x100 becomes 0x20. The 0x6 sets both bits of the factory's
            // slot.
            AndroidView_androidKt.AndroidView(function1, resultSink, (Function1)update, composer, dirty >> 3 & 0x70 | 0x6, 0);
            composer.endReplaceableGroup();
        }
        else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // When the composer restarts this group, it calls the pane again with the same
            // arguments and the original changed flags.
            scope.updateScope(new IconBlock(scopeHandle, themeStyle2, resultSink, previewRes, changed));
        }
    }

    public static final void ThemePreview(final ThemeBean scopeHandle, int previewRes, Composer composer, final int changed, final int defaults) {
        // Throws NullPointerException at once when scopeHandle is null, before any group is
        // started.
        scopeHandle.getClass();
        composer.startRestartGroup(131426881);
        int dirty;
        if ((changed & 0x6) == 0x0) {
            dirty = (composer.changedInstance(scopeHandle) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0x0) {
            // Bit 0x2 of defaults means previewRes was not passed. In that case it counts as
            // unchanged (16) and is replaced in the defaults block below.
            dirty |= (((defaults & 0x2) != 0x0) || !composer.changed(previewRes)) ? 16 : 32;
        }
        if ((dirty & 0x13) != 0x12 || !composer.getSkipping()) {
            composer.startDefaults();
            // When the caller has already resolved defaults (bit 0x1) and they are still valid,
            // the passed previewRes is kept and the defaults code is skipped.
            if ((changed & 0x1) != 0x0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 0x2) != 0x0) {
                    dirty &= ~0x70;
                }
            }
            else if ((defaults & 0x2) != 0x0) {
                // Default preview image depends on the current context's theme
                if (ThemeUtils.isNightMode((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()))) {
                    previewRes = 2131234237;
                }
                else {
                    previewRes = 2131234236;
                }
                // Clearing the slot makes paneChanged carry 0 for previewRes, so each PreviewPane
                // compares the resolved ID itself.
                dirty &= ~0x70;
            }
            composer.endDefaults();
            final boolean mainEnabled = FeatureFlags2.isKids;
            final Orientation bothOrientation = PaddingUtils.bothOrientation;
            final Spacing spacing = new Spacing(12.0f, new Sizing(21));
            final Alignment.Vertical topLinear = Alignment.Companion.getTop();
            final StateSpec measurePolicy;
            // topLinear is compared with itself, so only the spacing test decides this branch.
            // Otherwise a StateSpec built from spacing is remembered and rebuilt when the
            // alignment changes.
            if (spacing.equals(Spacing.START) && topLinear.equals(topLinear)) {
                composer.startReplaceableGroup(-1073830487);
                composer.endReplaceableGroup();
                measurePolicy = StateSpecs.DEFAULT;
            }
            else {
                composer.startReplaceableGroup(-1073779616);
                final boolean alignmentChanged = composer.changed(topLinear);
                Object current = composer.rememberedValue();
                if (alignmentChanged || current == SharedConstants.DEFAULT_INSTANCE) {
                    current = new StateSpec(spacing);
                    composer.updateRememberedValue(current);
                }
                measurePolicy = (StateSpec)current;
                composer.endReplaceableGroup();
            }
            final long keyHash = composer.getCompoundKeyHash();
            // Folds the 64-bit key hash into an int by XORing its halves. For example,
            // 0x0000000100000002 gives 1 ^ 2 = 3.
            final int hash = (int)(keyHash ^ (keyHash >>> 32));
            final ComponentHost2 localMap = ComponentHost2.current(composer);
            final Modifier modifier = ComposedModifierKt.materialize(composer, bothOrientation);
            final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            // A node is created only while inserting. On recomposition the existing node is
            // reused, and the setters below update its measure policy, locals, key hash and
            // modifier.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            }
            else {
                composer.useNode();
            }
            PerfFlag.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            PerfFlag.set(DefaultConfig.setLocalMap, composer, localMap);
            PerfFlag.set(DefaultConfig.setCompositeKeyHash, composer, hash);
            PerfFlag.applyKeyHash(composer, DefaultConfig.onKeyHash);
            PerfFlag.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier);
            // With the kids flag set, the panes show MAIN then IM; otherwise they show IM then
            // CALL.
            final ThemePreviewScreen firstStyle = mainEnabled ? ThemePreviewScreen.MAIN : ThemePreviewScreen.IM;
            final NodeBase nodeBase = new DpWrapper(1.0f);
            final Orientation verticalOrientation = PaddingUtils.verticalOrientation;
            final Modifier firstModifier = nodeBase.then(verticalOrientation);
            // Moves the previewRes slot (0x70) into PreviewPane's fourth slot (0x1C00) and keeps
            // the handle slot (0xE). The style and modifier slots stay 0, so each pane checks them
            // itself. For example, dirty 0x24 gives 0x800 | 0x4 = 0x804.
            final int paneChanged = dirty << 6 & 0x1C00 | dirty & 0xE;
            PreviewPane(scopeHandle, firstStyle, firstModifier, previewRes, composer, paneChanged);
            PreviewPane(scopeHandle, mainEnabled ? ThemePreviewScreen.IM : ThemePreviewScreen.CALL, new DpWrapper(1.0f).then(verticalOrientation), previewRes, composer, paneChanged);
            composer.endNode();
        }
        else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Registers a restart with the original changed and defaults values, so a defaulted
            // previewRes is resolved again against the theme at that time.
            scope.updateScope(new PreviewBlock(scopeHandle, previewRes, changed, defaults));
        }
    }

    // Type 1 is an eraser: white stroke drawn with DST_OUT
    public static Paint createPaint(int type) {
        final Paint paint = new Paint();
        // Type 0 gives a round-jointed, round-capped stroke, type 2 a mitred, butt-capped stroke,
        // and type 3 a fill with the same joins and caps. Only type 1 sets a colour. Any other
        // type returns a Paint left unchanged.
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        paint.setAntiAlias(true);
                        paint.setDither(true);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setStrokeJoin(Paint.Join.MITER);
                        paint.setStrokeCap(Paint.Cap.BUTT);
                    }
                    return paint;
                }
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.MITER);
                paint.setStrokeCap(Paint.Cap.BUTT);
            }
            else {
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            }
        }
        else {
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        return paint;
    }
}
