/*
 * Builds, once when the class loads, a table from each JTKidsParentControlFrom ordinal to a small
 * fixed case number. A switch can then branch on that number, which does not shift when the enum's
 * constants are reordered.
 */
package unnamed;

import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;

/**
 * The case numbers CallLogUtilsKt's parental-control texts switch on, one per "from" value
 * (0: none of the listed cases, so the default branch).
 */
public final class SwitchMapHolder {

    /**
     * Indexed by ordinal. Each listed value maps to its position in the order below plus one (1 to
     * 26).
     */
    public static final int[] $SwitchMap$com$zenrimex$cyvabex$parental$parentalcontrols$manager$JTKidsParentControlManager$JTKidsParentControlFrom;

    static {
        // Sized by values().length so every constant has a slot. Constants left out of the order
        // list keep 0.
        int[] map = new int[JTKidsParentControlFrom.values().length];
        $SwitchMap$com$zenrimex$cyvabex$parental$parentalcontrols$manager$JTKidsParentControlManager$JTKidsParentControlFrom = map;
        JTKidsParentControlFrom[] order = {
                JTKidsParentControlFrom.SystemTrigger, JTKidsParentControlFrom.AskParentsOpen,
                JTKidsParentControlFrom.ClickLink, JTKidsParentControlFrom.MyQRCode,
                JTKidsParentControlFrom.Purchase, JTKidsParentControlFrom.DoodleShare,
                JTKidsParentControlFrom.EditName, JTKidsParentControlFrom.ParentPhone,
                JTKidsParentControlFrom.Password, JTKidsParentControlFrom.Blocklist,
                JTKidsParentControlFrom.ParentalPasscode, JTKidsParentControlFrom.DeleteAccount,
                JTKidsParentControlFrom.AddFriends, JTKidsParentControlFrom.LiveLocation,
                JTKidsParentControlFrom.KidsTube, JTKidsParentControlFrom.ParentAccount,
                JTKidsParentControlFrom.Moment, JTKidsParentControlFrom.KidsBooks,
                JTKidsParentControlFrom.Logout, JTKidsParentControlFrom.Location,
                JTKidsParentControlFrom.RemoveParent, JTKidsParentControlFrom.BlockParent,
                JTKidsParentControlFrom.ShareGroup, JTKidsParentControlFrom.ClickPhone,
                JTKidsParentControlFrom.TalkiePods, JTKidsParentControlFrom.RemoveTalkiePods};
        // The case number is the list position plus one, because 0 is kept for unlisted values.
        // For example, SystemTrigger at position 0 gets 1 and ClickLink at position 2 gets 3.
        for (int i = 0; i < order.length; i++) {
            map[order[i].ordinal()] = i + 1;
        }
    }

    private SwitchMapHolder() {
    }
}
