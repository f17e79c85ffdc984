package unnamed;

import com.zenrimex.cyvabex.conf.bean.ConfParticipant;

import java.util.ArrayList;

/**
 * A conference screen's view of the member list as it changes: single members added, removed or
 * changed, ranges inserted, removed, moved or changed, and the conference state. Every method is
 * optional.
 */
public interface ConfParticipantListener {

    default void onParticipantAdded(int pos, ConfParticipant participant, boolean notify) {
    }

    default void onParticipantRemoved(int pos, ConfParticipant participant, boolean notify) {
    }

    default void onParticipantChanged(int pos, ConfParticipant participant, int flag) {
    }

    default void onParticipantsInserted(int start, ArrayList<ConfParticipant> list) {
    }

    default void onParticipantsRemoved(int start, ArrayList<ConfParticipant> list) {
    }

    default void onParticipantsMoved(int from, int count, int payloads) {
    }

    default void onParticipantsRangeInserted(int start, ArrayList<ConfParticipant> list) {
    }

    default void onParticipantsRangeRemoved(int start, ArrayList<ConfParticipant> list) {
    }

    default void onParticipantsRangeChanged(int start, int count, int flag) {
    }

    default void onRangeChanged(int start, int count, int flag) {
    }

    default void onStateChanged(int state) {
    }
}
