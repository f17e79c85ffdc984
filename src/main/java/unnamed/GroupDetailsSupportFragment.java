package unnamed;

import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;

/**
 * The details of a group's (service-account id's) call-log entry, opened from the calls tab: the
 * relation details page, which shows the group's own page for its id.
 */
public final class GroupDetailsSupportFragment extends JTRelationDetailsSupportFragment {

    @Override
    public String getClassName() {
        return "GroupDetailsSupportFragment";
    }
}
