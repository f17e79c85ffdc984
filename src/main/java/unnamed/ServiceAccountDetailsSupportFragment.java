package unnamed;

import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;

/**
 * The details page opened for a service account: the relation details page with the same
 * "key_relation" arguments, under its own name.
 */
public class ServiceAccountDetailsSupportFragment extends JTRelationDetailsSupportFragment {

    @Override
    public String getClassName() {
        return "ServiceAccountDetailsSupportFragment";
    }
}
