package unnamed;

import com.zenrimex.cyvabex.KidsProHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.moment.db.MomentLink;

// consumer

public final class MomentLinkConsumer implements io.reactivex.functions.Consumer {
    public final boolean flag;
    public final MomentLink link;
    public final int mode;
    public final String text;

    public MomentLinkConsumer(final MomentLink link, final String text, final boolean flag, final int mode) {
        this.mode = mode;
        this.link = link;
        this.text = text;
        this.flag = flag;
    }

    /**
     * Mode 0 starts a moment share, and any other mode opens the publish page. The accepted value
     * must be an androidx.fragment.app.FragmentActivity, or the cast fails.
     */
    @Override
    public final void accept(final Object o) {
        switch (this.mode) {
            default: {
                ProHelper.openMomentPublishPage((androidx.fragment.app.FragmentActivity) o, this.link, this.text, this.flag);
                return;
            }
            case 0: {
                KidsProHelper.startMomentShare((androidx.fragment.app.FragmentActivity) o, this.link, this.text, this.flag);
                return;
            }
        }
    }
}
