/*
 * Follows @-mentions in edited text as a TextWatcher and keeps AtContactsModel's segment positions
 * in step with each edit. onTextChanged records the change, and afterTextChanged replays it as a
 * delete, then an insert. Typing @ asks atChoosePersonListener for a person, and
 * handleInsertAtPerson then writes the name through the AtTextChangeListener and registers the
 * block. A one-character delete at a block's end removes the whole block.
 */
package com.zenrimex.cyvabex.at;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import java.util.List;

public class AtManager implements TextWatcher {
    public AtTextChangeListener listener;
    public AtChoosePersonListener atChoosePersonListener;
    public final AtContactsModel atContactsModel = new AtContactsModel();

    /**
     * Index of the @ that started person selection; reset sets it back to -1.
     */
    public int atInsertPosition = -1;
    /**
     * Cursor after the last processed edit: the change start for a delete, or start plus length
     * for an insert.
     */
    public int curPosition;
    public boolean ignoreTextChange = false;

    public int editTextStart;
    public int editTextBefore;
    public int editTextCount;
    public String currentText;

    public void setTextChangeListener(AtTextChangeListener listener) {
        this.listener = listener;
    }

    public void setAtChoosePersonListener(AtChoosePersonListener atChoosePersonListener) {
        this.atChoosePersonListener = atChoosePersonListener;
    }

    public boolean hasValidAtBlock() {
        return atContactsModel.hasValidAtBlock();
    }

    public List<AtSegmentInfo> getAtSegmentInfoList() {
        return atContactsModel.getAtSegmentInfoList();
    }

    public void reset() {
        atContactsModel.reset();
        ignoreTextChange = false;
        curPosition = 0;
        atInsertPosition = -1;
    }

    public void handleInsertAtPerson(Person person, int start) {
        String name = person.getDisplayName();
        if (!MtcExtUtils.Mtc_GroupIsValidGroupId(person.getUid())) {
            name = person.getAlias();
        }
        int startPos = start;
        boolean atStart = true;
        // A negative start means the pending state is used. If atInsertPosition still holds an @
        // with no segment, the name goes just after it without another @. Otherwise "@name " goes
        // at curPosition. For example, "hi @" with atInsertPosition 3 gives startPos 4 and atStart
        // false.
        if (start < 0) {
            String s = currentText.toString();
            boolean hasAt = atInsertPosition < s.length() && "@".equals(s.substring(atInsertPosition, atInsertPosition + 1))
                    && atContactsModel.findAtSegmentByStartPos(atInsertPosition) == null;
            atStart = !hasAt;
            startPos = hasAt ? atInsertPosition + 1 : curPosition;
        }
        insertAtBlockInner(person.getUid(), name, startPos, atStart);
    }

    public final void insertAtBlockInner(String userId, String nickName, int startPos, boolean atStart) {
        String insertText = (atStart ? "@" : "") + nickName + " ";
        if (listener != null) {
            // The watcher must skip this edit, because the model is updated directly below;
            // handling the edit in both places would shift the segments twice.
            ignoreTextChange = true;
            listener.onAddText(insertText, startPos, insertText.length());
            ignoreTextChange = false;
        }
        atContactsModel.onInsertText(startPos, insertText);
        // When the @ was already typed, the block is registered from that @, so startPos 4 becomes
        // 3.
        if (!atStart) startPos -= 1;
        atContactsModel.addAtBlock(userId, nickName, startPos);
    }

    public final boolean deleteSegment(int endPos, int len) {
        if (len != 1) {
            return false;
        }
        AtSegmentInfo segment = atContactsModel.findAtSegmentByEndPos(endPos);
        if (segment != null) {
            int delStartPos = segment.start;
            int len2 = endPos - segment.start;
            if (listener != null) {
                ignoreTextChange = true;
                // The user's backspace already removed one character, so the listener removes the
                // rest. For a block starting at 3 with endPos 9, len2 is 6: the listener gets (3,
                // 5) and the model accounts for all 6.
                listener.onDeleteText(delStartPos, len2 - 1);
                ignoreTextChange = false;
            }
            atContactsModel.onDeleteText(endPos, len2);
            return true;
        }
        return false;
    }

    public final void afterTextChanged(Editable editable, int start, int len, boolean delete) {
        // curPosition is updated even for ignored edits, so later insert positions follow edits
        // made by the listener too.
        curPosition = delete ? start : start + len;
        if (ignoreTextChange) return;
        // 下面的startPos、endPos都是改变后的光标
        if (delete) {
            int endPos = start + len;
            if (deleteSegment(endPos, len)) return;
            // 需要修改开始位置
            atContactsModel.onDeleteText(endPos, len);
        } else if (len > 0 && editable.length() >= (start + len)) {
            CharSequence sub = editable.subSequence(start, start + len);
            if (TextUtils.isEmpty(sub)) {
                return;
            }
            atContactsModel.onInsertText(start, sub.toString());
            if (!"@".contentEquals(sub)) {
                return;
            }
            if (start == 0) {
                atInsertPosition = 0;
                atChoosePersonListener.onChooseAtPerson();
                return;
            }
            char before = editable.charAt(start - 1);
            // 不能是字母数字
            boolean atChoose = !((before >= '0' && before <= '9') || (before >= 'a' && before <= 'z') || (before >= 'A' && before <= 'Z'));
            if (atChoose) {
                atInsertPosition = start;
                atChoosePersonListener.onChooseAtPerson();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        editTextStart = start;
        editTextCount = count;
        editTextBefore = before;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.equals(editable, currentText)) return;
        currentText = editable.toString();
        int start = editTextStart;
        int count = editTextCount;
        // A replacement arrives with both before and count above zero. The removal is applied
        // first, and the insert then starts at the curPosition it left, which is start itself.
        if (editTextBefore > 0) {
            afterTextChanged(editable, start, editTextBefore, true);
            start = curPosition;
        }
        if (count > 0) {
            afterTextChanged(editable, start, count, false);
        }
    }
}
