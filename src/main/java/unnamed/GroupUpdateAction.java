/*
 * A two-mode callback: the constructor used decides which fields are filled, and invoke branches
 * on kind. Kind 4 treats its argument as a FrameLayout with at least four ImageView children and
 * paints them from the theme. Any other kind ignores the argument and works from the group fields.
 * Both paths return Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.theme.ThemeBean;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind 2: after the server took a group's new invite permission, tells the group in an info
 * message, unless the old permission was 1, as the group page does.
 * kind 4: a theme preview pane's update (ThemeSettingsComposables.PreviewPane): fills the 4 stacked
 * image views (ResultMapper3 kind 1) with the theme's main, chat or call preview, as
 * ThemePreviewActivity's bind methods do, and the day/night frame previewRes on top.
 */
public final class GroupUpdateAction implements Function1 {
    public final ServerGroup group;
    public final int permission;
    public final Context context;
    public final ThemeBean theme;
    public final ThemePreviewScreen style;
    public final int previewRes;
    public final int kind;

    /**
     * This constructor leaves theme and style null, so an object built here needs a kind other
     * than 4. Otherwise the switch on a null style throws.
     */
    public GroupUpdateAction(ServerGroup group, int permission, Context context, int kind) {
        this.group = group;
        this.permission = permission;
        this.context = context;
        this.theme = null;
        this.style = null;
        this.previewRes = 0;
        this.kind = kind;
    }

    /**
     * This constructor leaves group and context null, so an object built here needs kind 4.
     * Otherwise the group path would dereference a null group.
     */
    public GroupUpdateAction(ThemeBean theme, ThemePreviewScreen style, int previewRes, int kind) {
        this.group = null;
        this.permission = 0;
        this.context = null;
        this.theme = theme;
        this.style = style;
        this.previewRes = previewRes;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 4) {
            FrameLayout layout = (FrameLayout) value;
            Context ctx = layout.getContext();
            ImageView background = (ImageView) layout.getChildAt(0);
            // Only IM fills children 1 and 2. MAIN and CALL set just the background and leave
            // whatever children 1 and 2 already show.
            switch (style) {
                case MAIN:
                    background.setImageDrawable(DrawableUtils.getDrawable(ctx, theme.getThemeMainPreviewThumbnail()));
                    break;
                case IM:
                    background.setImageDrawable(DrawableUtils.getDrawable(ctx, theme.getImBackgroundThumbnailResource()));
                    ((ImageView) layout.getChildAt(1)).setImageDrawable(DrawableUtils.tintColor(
                            AppCompatResources.getDrawable(ctx, R.drawable.ic_theme_preview_im_tint), theme.getColor()));
                    ((ImageView) layout.getChildAt(2)).setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.ic_theme_preview_im_default));
                    break;
                case CALL:
                    background.setImageDrawable(theme.getCallBackgroundThumbnailDrawable(ctx));
                    break;
            }
            ((ImageView) layout.getChildAt(3)).setImageResource(previewRes);
            return Unit.INSTANCE;
        }
        // The check reads the group's current permission, while the message reports the permission
        // value passed to the constructor. A current value of 1 sends nothing.
        if (group.getPermission() != 1) {
            MtcUserManager.sendGroupInfoMessage(InfoGroupCallLogUtils.generateInvitationApprovalChangedCallLog(
                    context, group.getId(), group.getName(), permission));
        }
        return Unit.INSTANCE;
    }
}
