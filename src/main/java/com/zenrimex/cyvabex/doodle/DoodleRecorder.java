/*
 * Keeps the history of doodle strokes from the local user and from a peer, with undo and redo
 * tracked separately for each side. Each stroke is recorded twice: as a JSON record through
 * recordDoodleData(String, ...) and as a list of DoodleData through recordDoodleData(List). The
 * two lists are kept in step, index for index. Entries whose first DoodleData has a non-empty uid
 * belong to the local side and the rest to the peer, and each side has a cursor on its last
 * applied entry. undo and redo only move the cursors; cleanUndoDoodleData later discards entries
 * past a cursor, and save writes the applied JSON records to a file.
 */
package com.zenrimex.cyvabex.doodle;

import android.os.SystemClock;

import com.zenrimex.cyvabex.exception.JTException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoodleRecorder {
    /**
     * Holds JSON records that must line up by index with mDataList, since cleanUndoDoodleData
     * removes the same index from both and save reads mJsonList.get(i) for mDataList entry i.
     */
    public List mJsonList = new ArrayList();
    public List mDataList = new ArrayList();
    /**
     * Local and peer views of the same entries held in mDataList, split on whether the first
     * DoodleData has a non-empty uid.
     */
    public List mMyDataList = new ArrayList();
    public List mPeerDataList = new ArrayList();
    /**
     * Index of the last applied entry in each side's list, with -1 meaning nothing is applied;
     * entries after it have been undone but are still stored.
     */
    public int mMyDataCursor = -1;
    public int mPeerDataCursor = -1;
    /**
     * Zero means no stroke has been timed yet, so the first recorded stroke gets interval 0.
     */
    public long mLastDrawTime;

    public static JSONObject createJSONData(String action, String value, String uid, int seqNo,
            int interval) {
        JSONObject data = new JSONObject();
        try {
            data.put("action", action);
            data.put("value", value);
            data.put("uid", uid);
            data.put("seqNo", seqNo);
            data.put("interval", interval);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return data;
    }

    /**
     * Stores each stroke's JSON record with the milliseconds elapsed since the previous call,
     * measured on the monotonic elapsedRealtime clock.
     */
    public void recordDoodleData(String action, String value, String uid, int seqNo) {
        int interval;
        if (mLastDrawTime == 0) {
            mLastDrawTime = SystemClock.elapsedRealtime();
            interval = 0;
        } else {
            long now = SystemClock.elapsedRealtime();
            // If the previous call was at 1000 and this one is at 1250, interval is 250 and 1250
            // becomes the new reference.
            interval = (int) (now - mLastDrawTime);
            mLastDrawTime = now;
        }
        JSONObject data = DoodleRecorder.createJSONData(action, value, uid, seqNo, interval);
        mJsonList.add(data);
    }

    /**
     * The first element of data must be a DoodleData, because its uid decides which side the entry
     * joins.
     */
    public void recordDoodleData(List data) {
        mDataList.add(data);
        DoodleData struct = (DoodleData) data.get(0);
        if (struct.uid.length() > 0) {
            mMyDataList.add(data);
            // The cursor moves up by one, so it lands on the new entry only if it was already at
            // the list's end; cleanUndoDoodleData brings it there by discarding undone entries.
            mMyDataCursor++;
        } else {
            mPeerDataList.add(data);
            mPeerDataCursor++;
        }
    }

    /**
     * Discards one side's undone entries, those past its cursor, from that side's list and from
     * the shared lists. Sequence numbers are assumed to grow along each list.
     */
    public void cleanUndoDoodleData(boolean isMine) {
        if (isMine) {
            if (mMyDataCursor == mMyDataList.size() - 1) {
                return;
            }
            // With every local entry undone, the whole local side is dropped from all lists, and
            // the cursor stays at -1, which again equals size - 1.
            if (mMyDataCursor == -1) {
                mMyDataList.clear();
                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    DoodleData struct = (DoodleData)((List) mDataList.get(i)).get(0);
                    if (struct.uid.length() > 0) {
                        mDataList.remove(i);
                        mJsonList.remove(i);
                    }
                }

                return;
            }
            // Trims from the tail every local entry whose seqNo is above the cursor entry's. For
            // example, with seqNos 3, 4, 5 and the cursor on 3, the entries 5 and 4 go.
            List undoData = (List) mMyDataList.get(mMyDataCursor);
            int undoSeqNo = ((DoodleData) undoData.get(0)).seqNo;
            for (int i = mMyDataList.size() - 1; i >= 0; i--) {
                List data = (List) mMyDataList.get(i);
                DoodleData struct = (DoodleData) data.get(0);
                if (struct.seqNo <= undoSeqNo) {
                    break;
                }
                mMyDataList.remove(i);
            }
            // Removes the same entries from the shared lists, skipping peer entries and stopping
            // at the first local entry that is still applied.
            for (int i = mDataList.size() - 1; i >= 0; i--) {
                List data = (List) mDataList.get(i);
                DoodleData struct = (DoodleData) data.get(0);
                if (struct.uid.length() == 0) {
                    continue;
                }
                if (struct.seqNo <= undoSeqNo) {
                    break;
                }
                mDataList.remove(i);
                mJsonList.remove(i);
            }
            // After trimming, the cursor again points at the last stored entry, ready for the next
            // recordDoodleData(List).
            mMyDataCursor = mMyDataList.size() - 1;
        } else {
            // The peer side follows the same steps, keyed on an empty uid.
            if (mPeerDataCursor == mPeerDataList.size() - 1) {
                return;
            }
            if (mPeerDataCursor == -1) {
                mPeerDataList.clear();
                for (int i = mDataList.size() - 1; i >= 0; i--) {
                    DoodleData struct = (DoodleData)((List) mDataList.get(i)).get(0);
                    if (struct.uid.length() == 0) {
                        mDataList.remove(i);
                        mJsonList.remove(i);
                    }
                }
                return;
            }
            List undoData = (List) mPeerDataList.get(mPeerDataCursor);
            int undoSeqNo = ((DoodleData) undoData.get(0)).seqNo;
            for (int i = mPeerDataList.size() - 1; i >= 0; i--) {
                List data = (List) mPeerDataList.get(i);
                DoodleData struct = (DoodleData) data.get(0);
                if (struct.seqNo <= undoSeqNo) {
                    break;
                }
                mPeerDataList.remove(i);
            }
            for (int i = mDataList.size() - 1; i >= 0; i--) {
                List data = (List) mDataList.get(i);
                DoodleData struct = (DoodleData) data.get(0);
                if (struct.uid.length() > 0) {
                    continue;
                }
                if (struct.seqNo <= undoSeqNo) {
                    break;
                }
                mDataList.remove(i);
                mJsonList.remove(i);
            }
            mPeerDataCursor = mPeerDataList.size() - 1;
        }
    }

    public List getJsonList() {
        return mJsonList;
    }

    public List getDataList() {
        return mDataList;
    }

    public List getMyDataList() {
        return mMyDataList;
    }

    public List getPeerDataList() {
        return mPeerDataList;
    }

    public int getMyDataCursor() {
        return mMyDataCursor;
    }

    public int getPeerDataCursor() {
        return mPeerDataCursor;
    }

    /**
     * Adopts the lists held by data rather than filling the current ones, so later changes through
     * either object act on the same lists.
     */
    public void setData(DoodleDelegateData data) {
        mJsonList = data.getJsonList();
        mDataList = data.getDataList();
        mMyDataList = data.getMyDataList();
        mPeerDataList = data.getPeerDataList();
        mMyDataCursor = data.getMyDataCursor();
        mPeerDataCursor = data.getPeerDataCursor();
    }

    /**
     * Writes the JSON records of all applied entries as one JSON array. An entry is skipped when
     * its seqNo is above the seqNo at its side's cursor; with no cursor, -1 is used and the whole
     * side is skipped.
     */
    public void save(File file) {
        int seqNo = -1;
        int peerSeqNo = -1;
        if (mMyDataCursor >= 0) {
            seqNo = ((DoodleData) ((List) mMyDataList.get(mMyDataCursor)).get(0)).seqNo;
        }
        if (mPeerDataCursor >= 0) {
            peerSeqNo = ((DoodleData) ((List) mPeerDataList.get(mPeerDataCursor)).get(0)).seqNo;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < mDataList.size(); i++) {
            DoodleData struct = (DoodleData) ((List) mDataList.get(i)).get(0);
            // For example, with the local cursor on seqNo 4, a local entry with seqNo 5 was undone
            // and is left out.
            if ((struct.uid.length() > 0 && struct.seqNo > seqNo) || (struct.uid.length() == 0 && struct.seqNo > peerSeqNo)) {
                continue;
            }
            // type 7 drops everything recorded before it
            if (struct.type == 7) {
                array = new JSONArray();
            } else {
                array.put(mJsonList.get(i));
            }
        }

        // Any failure while opening or writing the file is rethrown as JTException carrying the
        // original message. The text is encoded with the platform default charset.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(array.toString().getBytes());
            fos.flush();
        } catch (Exception e) {
            throw new JTException("saveToFile fail:" + e.getMessage());
        }
    }

    /**
     * Local undo needs an applied local entry. With no applied peer entry nothing can block it;
     * otherwise addedNo decides whether a type 7 peer entry blocks it.
     */
    public boolean canUndo() {
        if (mMyDataCursor < 0) {
            return false;
        }
        if (mPeerDataList.size() == 0
                || mPeerDataCursor == -1) {
            return true;
        }
        DoodleData my = (DoodleData) ((List) mMyDataList.get(mMyDataCursor)).get(0);
        DoodleData peer = (DoodleData) ((List) mPeerDataList.get(mPeerDataCursor)).get(0);
        // When the peer's current entry is of type 7, only a local entry added after it, with a
        // higher addedNo, may be undone.
        if (peer.type == 7) {
            return my.addedNo > peer.addedNo;
        }
        // Scans the peer's applied entries before its cursor; a type 7 entry with an addedNo at or
        // above the local entry's blocks the undo.
        for (int i = 0; i < mPeerDataCursor; i++) {
            DoodleData current = (DoodleData) ((List) mPeerDataList.get(i)).get(0);
            if (my.addedNo <= current.addedNo && current.type == 7) {
                return false;
            }
        }
        return true;
    }

    /**
     * A non-empty uid steps the local cursor back without a bounds check, so callers are expected
     * to consult canUndo first.
     */
    public boolean undo(String uid, int seqNo) {
        if (uid.length() > 0) {
            mMyDataCursor--;
            return true;
        }
        if (mPeerDataCursor == -1) {
            return false;
        }
        DoodleData peer = (DoodleData) ((List) mPeerDataList.get(mPeerDataCursor)).get(0);
        // A peer undo applies only when seqNo names the peer's current entry, so an out-of-order
        // request is ignored and reported as false.
        if (peer.seqNo == seqNo) {
            mPeerDataCursor--;
            return true;
        }
        return false;
    }

    /**
     * Redo needs an undone local entry after the cursor; as with canUndo, a current type 7 peer
     * entry allows it only for a local entry added after it.
     */
    public boolean canRedo() {
        if (mMyDataCursor == mMyDataList.size() - 1) {
            return false;
        }
        if (mPeerDataList.size() == 0
                || mPeerDataCursor == -1) {
            return true;
        }
        DoodleData peer = (DoodleData) ((List) mPeerDataList.get(mPeerDataCursor)).get(0);
        if (peer.type == 7) {
            DoodleData my = (DoodleData) ((List) mMyDataList.get(mMyDataCursor + 1)).get(0);
            return my.addedNo > peer.addedNo;
        }
        return true;
    }

    /**
     * Mirrors undo: a local redo just advances the cursor, while a peer redo needs seqNo to match
     * the peer's next undone entry.
     */
    public boolean redo(String uid, int seqNo) {
        if (uid.length() > 0) {
            mMyDataCursor++;
            return true;
        }
        if (mPeerDataCursor == mPeerDataList.size() - 1) {
            return false;
        }
        DoodleData data = (DoodleData) ((List) mPeerDataList.get(mPeerDataCursor + 1)).get(0);
        if (data.seqNo == seqNo) {
            mPeerDataCursor++;
            return true;
        }
        return false;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
