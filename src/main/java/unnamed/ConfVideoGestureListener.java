/*
 * Turns gestures on the conference video grid into fragment actions. A double tap on a tile makes
 * that participant the large video when the fragment allows it, and a confirmed single tap is
 * reported as a blank-space click when enabled. A long press opens either the participant menu or
 * that participant's relation details screen. The double-tap and long-press handlers find the tile
 * by hit-testing the RecyclerView at the touch point and reading the adapter item at the child's
 * layout position.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.conference.ConfVideoAdapter;
import com.zenrimex.cyvabex.conf.conference.ConfViewFragment;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import io.realm.Case;

public final class ConfVideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ConfViewFragment fragment;
    public final RecyclerView recyclerView;
    public final ConfVideoAdapter adapter;
    /**
     * Controls only onSingleTapConfirmed; double tap and long press work regardless of it.
     */
    public final boolean singleTapEnabled;

    public ConfVideoGestureListener(ConfViewFragment fragment, RecyclerView recyclerView, ConfVideoAdapter adapter, boolean singleTapEnabled) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.singleTapEnabled = singleTapEnabled;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // The gesture is consumed only when large video is enabled and the point hits a tile;
        // otherwise the default false result is returned.
        if (fragment.isLargeVideoEnabled()) {
            float x = e.getX();
            float y = e.getY();
            View childView = recyclerView.findChildViewUnder(x, y);
            if (childView != null) {
                int position = recyclerView.getChildLayoutPosition(childView);
                ConfParticipant user = (ConfParticipant) adapter.getItem(position);
                // A null item at that position passes null, which clears the large-video user
                // instead of choosing one.
                fragment.setLargeVideoUser(user != null ? user.getUid() : null);
                return true;
            }
        }
        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (singleTapEnabled) {
            fragment.onBlankSpaceClicked();
        }
        // Returns true even when disabled, so a confirmed single tap is always reported as
        // handled.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        float x = e.getX();
        float y = e.getY();
        View childView = recyclerView.findChildViewUnder(x, y);
        if (childView != null) {
            int position = recyclerView.getChildLayoutPosition(childView);
            ConfParticipant user = (ConfParticipant) adapter.getItem(position);
            if (user != null) {
                // Our own tile, or another (not hosting) participant while we host the
                // conference, gets the in-meeting menu. Everyone else opens the profile page.
                ConfParticipant self = fragment.confInfo.getSelfConfParticipant();
                if (user.isSelf()
                        || (!user.isChairman() && self != null && self.isChairman())) {
                    fragment.showParticipantMenu(user);
                } else {
                    Activity activity = fragment.getActivity();
                    // The details screen is opened only while the host activity exists and is not
                    // finishing.
                    if (activity != null && !activity.isFinishing()) {
                        Person person = Person.copy(user.person);
                        person.setFrom("Meeting");
                        person.setFromPage("meeting");
                        person.setPreviousPage("meeting");
                        // The meeting source tags are replaced with group ones only when the
                        // conference's group uid passes the account check and that group is found
                        // in the local Realm by exact, case-sensitive id.
                        if (AccountIds.isServiceAccountHyphen(fragment.confInfo.getGroupUid())) {
                            ServerGroup group = (ServerGroup) StringUtils2.findFirst(com.zenrimex.cyvabex.realm.RealmHelper.getRealm().where(ServerGroup.class), "id", fragment.confInfo.getGroupUid(), Case.SENSITIVE);
                            if (group != null) {
                                person.setFrom("Group");
                                person.setGroupName(group.getName());
                                // The member name defaults to the profile nickname and is replaced
                                // by the current user's own name within the group when the user is
                                // found among its members.
                                person.setGroupMemberName(JTProfileManager.getInstance().getNickName());
                                ServerMember member = GroupCodes.findMember(group, JTProfileManager.getInstance().uid);
                                if (member != null) {
                                    person.setGroupMemberName(member.getName());
                                }
                            }
                        }
                        Activity relationActivity = fragment.requireActivity();
                        Intent intent = new Intent(relationActivity, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
                        // The details screen receives the tagged person under the "key_relation"
                        // extra and is started from the fragment's activity.
                        intent.putExtra("key_relation", person);
                        relationActivity.startActivity(intent);
                    }
                }
            }
        }
    }
}
