/*
 * Shows a relation's details by choosing a child fragment from a Parcelable in its arguments and
 * placing it in fragment_container. The relation can arrive when the view is created or later
 * through onNewBundle. Both paths resolve it the same way before calling showDetailFragment. The
 * static start method and the nested activity build the host, using
 * ServiceAccountDetailsSupportFragment when isServiceAccountHyphen accepts the uid, and pass one
 * bundle as both arguments and new bundle. As the activity's root with no previous fragment, back
 * finishes the activity instead of popping.
 */
package com.zenrimex.cyvabex.ui.infocard;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.kids.android.R;

import java.util.Objects;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.AccountIds;
import unnamed.BaseFragment2;
import com.zenrimex.cyvabex.base.BaseSupportActivity;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import androidx.core.os.BundleCompat;
import com.zenrimex.cyvabex.ui.infocard.JTFriendRequestDetailsFragment;
import androidx.core.content.IntentCompat;
import unnamed.ServiceAccountDetailsSupportFragment;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public class JTRelationDetailsSupportFragment extends BaseFragment2 {

    public JTRelationDetailsSupportFragment() {
        super(R.layout.layout_single_fragment);
    }

    @Override
    public String getClassName() {
        return "JTRelationDetailsSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Nullable
    @Override
    public final Toolbar getSupportToolbar() {
        return null;
    }

    @NonNull
    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean onBackPressedSupport() {
        FragmentActivity activity = getActivity();
        // A null getPreFragment means this is the activity's first fragment, so popping would
        // leave an empty screen; finishing closes it instead. Both branches return true, so the
        // back event is always consumed here.
        if (activity instanceof JTRelationDetailsSupportActivity && getPreFragment() == null) {
            activity.finish();
        } else {
            pop();
        }
        return true;
    }

    @Override
    public final void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        if (args != null) {
            Bundle current = getArguments();
            // With no arguments yet, the incoming bundle simply becomes the arguments.
            if (current == null) {
                setArguments(args);
            } else if (current != args) {
                // Both keys are cleared before merging because onViewCreatedSupport checks
                // key_friend_request first, so a stale request left behind would win over a newer
                // key_relation when the view is rebuilt.
                current.remove("key_friend_request");
                current.remove("key_relation");
                current.putAll(args);
            }
            Parcelable relation;
            ROFriendRequest friendRequest = (ROFriendRequest) BundleCompat.getParcelable(args, "key_friend_request", ROFriendRequest.class);
            if (friendRequest != null) {
                // A request already accepted, or whose sender is already a friend, is converted to
                // a Person tagged "Friend Request", so showDetailFragment routes it to friend or
                // group details rather than request details.
                if (friendRequest.getServerFriend().isAccepted() || friendRequest.getServerFriend().isFriend()) {
                    relation = Person.fromServerFriend(friendRequest.getServerFriend());
                    ((Person) relation).setFrom("Friend Request");
                } else {
                    relation = friendRequest;
                }
            } else {
                relation = (Parcelable) BundleCompat.getParcelable(args, "key_relation", Person.class);
                // Without a friend request, key_relation must hold a Person; a missing one throws
                // NullPointerException here.
                Objects.requireNonNull(relation);
            }
            showDetailFragment(relation);
        }
    }

    @Override
    public final void onViewCreatedSupport(@NonNull View view, Bundle savedInstanceState) {
        Parcelable relation;
        // requireArguments throws if no arguments were ever set, so the host must be created
        // through start, the activity or onNewBundle.
        Bundle args = requireArguments();
        ROFriendRequest friendRequest = (ROFriendRequest) BundleCompat.getParcelable(args, "key_friend_request", ROFriendRequest.class);
        if (friendRequest != null) {
            if (friendRequest.getServerFriend().isAccepted() || friendRequest.getServerFriend().isFriend()) {
                relation = Person.fromServerFriend(friendRequest.getServerFriend());
                ((Person) relation).setFrom("Friend Request");
            } else {
                relation = friendRequest;
            }
        } else {
            relation = (Parcelable) BundleCompat.getParcelable(requireArguments(), "key_relation", Person.class);
            Objects.requireNonNull(relation);
        }
        showDetailFragment(relation);
    }

    /**
     * Opens the details of a person or group from a support fragment: a service account gets its
     * own details fragment; the relation travels under key_relation as arguments and new bundle.
     */
    public static void start(Fragment from, Person person) {
        // The caller must be a JTSupportFragment, since the start call below casts it; the
        // subclass is chosen by the same uid test that showDetailFragment uses.
        JTRelationDetailsSupportFragment target = AccountIds.isServiceAccountHyphen(person.uid)
                ? new ServiceAccountDetailsSupportFragment() : new JTRelationDetailsSupportFragment();
        Bundle bundle = BundleKt.bundleOf(new Pair<>("key_relation", person));
        target.setArguments(bundle);
        // Passing the same bundle object makes onNewBundle see current == args and skip the key
        // merge.
        target.putNewBundle(bundle);
        ((JTSupportFragment) from).start(target, 2);
    }

    public final void showDetailFragment(Parcelable relation) {
        Fragment fragment;
        // Any relation that is not an ROFriendRequest is cast to Person, so any other Parcelable
        // type throws ClassCastException.
        if (relation instanceof ROFriendRequest) {
            fragment = new JTFriendRequestDetailsFragment();
            fragment.setArguments(BundleKt.bundleOf(new Pair<>("key_friend_request", relation)));
        } else if (AccountIds.isServiceAccountHyphen(((Person) relation).uid)) {
            fragment = new RelationGroupDetailsSupportFragment();
            fragment.setArguments(BundleKt.bundleOf(new Pair<>("key_person", relation)));
        } else {
            fragment = new JTRelationFriendDetailsFragment();
            fragment.setArguments(BundleKt.bundleOf(new Pair<>("key_person", relation)));
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Replace drops whatever child was shown before, so repeated calls keep only one detail
        // fragment.
        transaction.replace(R.id.fragment_container, fragment, null);
        // Allowing state loss lets the swap proceed when onNewBundle arrives after state is saved;
        // the cost is that this change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    public static final class JTRelationDetailsSupportActivity extends BaseSupportActivity {

        @Override
        public final String getClassName() {
            return "JTRelationDetailsSupportActivity";
        }

        @Override
        public final void onCreateContent(@Nullable Bundle savedInstanceState) {
            super.onCreateContent(savedInstanceState);
            // On recreation the fragment manager restores the root fragment itself, so loading it
            // again would stack a duplicate.
            if (savedInstanceState == null) {
                Person relation = (Person) IntentCompat.getParcelableExtra(getIntent(), "key_relation", Person.class);
                // The launching intent must carry a Person extra under key_relation, or creation
                // fails here.
                Objects.requireNonNull(relation);
                JTRelationDetailsSupportFragment fragment;
                if (AccountIds.isServiceAccountHyphen(relation.uid)) {
                    fragment = new ServiceAccountDetailsSupportFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }
                Bundle args = BundleKt.bundleOf(new Pair<>("key_relation", relation));
                fragment.setArguments(args);
                // As in start, one bundle serves as both arguments and new bundle, so the first
                // onNewBundle merge is skipped.
                fragment.putNewBundle(args);
                loadRootFragment(R.id.fragment_container, fragment);
            }
        }

        @Override
        public final int getLayoutId() {
            return R.layout.layout_single_fragment;
        }

        @Override
        public final String getToolbarTitle() {
            return "";
        }

        @NonNull
        @Override
        public final String getTrackFrom() {
            return "";
        }

        @NonNull
        @Override
        public final FragmentAnimator onCreateFragmentAnimator() {
            return new DefaultHorizontalAnimator();
        }
    }

}
