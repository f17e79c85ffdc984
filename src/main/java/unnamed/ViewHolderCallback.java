/*
 * One Function1 serving three roles for a ViewFactoryHolder, chosen by $callbackKind. Kind 0 takes
 * an owner and detaches the holder from it, kind 1 stores its argument in the holder's L field,
 * and any other kind forwards a MotionEvent to the holder. Kinds 0 and 1 return
 * UnitObject.INSTANCE; the event kind returns the holder's dispatch result.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.viewinterop.ViewFactoryHolder;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public final class ViewHolderCallback extends FunctionBase implements Function1 {

    public final int $callbackKind;
    public final ViewFactoryHolder holder;

    public ViewHolderCallback(ViewFactoryHolder holder, int callbackKind) {
        super(1);
        this.$callbackKind = callbackKind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.$callbackKind) {
            case 0: {
                NodeOwner owner = (NodeOwner) object;
                // Only an AndroidComposeView owner has its views handler cleaned up. The holder is
                // removed from layout, then its layout node is taken from the holder-to-node map
                // so the reverse map can drop that node too.
                AndroidComposeView androidComposeView = owner instanceof AndroidComposeView ? (AndroidComposeView) owner : null;
                if (androidComposeView != null) {
                    androidComposeView.getAndroidViewsHandler$ui().removeViewInLayout(this.holder);
                    HashMap<ComposeLayoutNode, AndroidViewHolder> layoutNodeToHolder = androidComposeView.getAndroidViewsHandler$ui().getLayoutNodeToHolder();
                    Object layoutNode = androidComposeView.getAndroidViewsHandler$ui().getHolderToLayoutNode().remove(this.holder);
                    TypeCasts.asMutableMap(layoutNodeToHolder).remove(layoutNode);
                    // 0 is IMPORTANT_FOR_ACCESSIBILITY_AUTO, which returns the holder to the
                    // default accessibility setting.
                    this.holder.setImportantForAccessibility(0);
                }
                // The holder's own children are removed whether or not the owner was an
                // AndroidComposeView.
                this.holder.removeAllViewsInLayout();
                return UnitObject.INSTANCE;
            }
            case 1: {
                this.holder.L = (Function1) object;
                return UnitObject.INSTANCE;
            }
        }
        MotionEvent motionEvent = (MotionEvent) object;
        // Masked actions 0 to 6 (down, up, move, cancel, outside, pointer down, pointer up) fall
        // through to dispatchTouchEvent. Any other action, such as hover or scroll, goes to
        // dispatchGenericMotionEvent.
        switch (motionEvent.getActionMasked()) {
            default: {
                return this.holder.dispatchGenericMotionEvent(motionEvent);
            }
            case 0: 
            case 1: 
            case 2: 
            case 3: 
            case 4: 
            case 5: 
            case 6: 
        }
        return this.holder.dispatchTouchEvent(motionEvent);
    }
}
