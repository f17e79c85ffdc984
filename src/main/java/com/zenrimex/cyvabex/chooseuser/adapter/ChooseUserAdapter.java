/*
 * Backs a list for picking users. Its rows are headers, people taken from server friends, call
 * logs or contacts, and an empty-group placeholder, each chosen by the item's type. updateData
 * takes the new rows and the caller's preselected uids, marks matching rows disabled and selected,
 * diffs against a snapshot of the previous rows, then stores a fresh snapshot. selectItem adds or
 * removes a person in both selectedPersons and the span view, capped by maxUser. getSelectedCount
 * and getSelectedPersons leave out preselected uids, but getSelectedPersons includes them when
 * selectAll is set.
 */
package com.zenrimex.cyvabex.chooseuser.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenrimex.cyvabex.calllog.CallLog2;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.chooseuser.ChooseUserActivity;
import com.zenrimex.cyvabex.chooseuser.model.ChooseUserItem;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.plus.PlusUtils;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.PhoneUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.spantextview.SpanTextView;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.ThemeColors;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseUserAdapter extends BaseQuickAdapter<ChooseUserItem, BaseViewHolder> {
    // 显示的表头和人数
    private List<ChooseUserItem> displayItems = com.google.common.collect.Lists.newArrayList();
    // ui数据
    public HashMap<String, Person> selectedPersons = new HashMap<>();
    /**
     * Uids preselected by the caller, set by updateData; may be null, and every reader checks for
     * that first.
     */
    private ArrayList<String> userIds = new ArrayList<>();
    /**
     * When true, updateData adds every preselected uid to selectedPersons and getSelectedPersons
     * returns them too.
     */
    private boolean selectAll;
    /**
     * Fixed at construction; hides the checkbox on every person row.
     */
    private boolean hideCheckbox;

    /**
     * Compares the previous snapshot with the new rows for DiffUtil. Both the identity check and
     * the content check dispatch on the runtime type of each row's data, and a null list counts as
     * empty.
     */
    private static class ChooseUserDiffCallback extends DiffUtil.Callback {

        private List<ChooseUserItem> oldList;
        private List<ChooseUserItem> newList;

        ChooseUserDiffCallback(List<ChooseUserItem> oldList, List<ChooseUserItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        public int getOldListSize() {
            return oldList == null ? 0 : oldList.size();
        }

        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ChooseUserItem oldItem = oldList.get(oldItemPosition);
            ChooseUserItem newItem = newList.get(newItemPosition);
            boolean theSame = false;
            if (oldItem.getData() instanceof ServerFriend && newItem.getData() instanceof ServerFriend) {
                ServerFriend oldSF = (ServerFriend) oldItem.getData();
                ServerFriend newSF = (ServerFriend) newItem.getData();
                theSame = TextUtils.equals(oldSF.getUid(), newSF.getUid());
            } else if (oldItem.getData() instanceof CallLog2 && newItem.getData() instanceof CallLog2) {
                CallLog2 oldCall = (CallLog2) oldItem.getData();
                CallLog2 newCall = (CallLog2) newItem.getData();
                theSame = TextUtils.equals(oldCall.getUid(), newCall.getUid());
            } else if (oldItem.getData() instanceof Contact && newItem.getData() instanceof Contact) {
                Contact oldContact = (Contact) oldItem.getData();
                Contact newContact = (Contact) newItem.getData();
                // A contact needs both its contact id and its phone number to match, so one
                // contact with two numbers gives two distinct rows.
                theSame = TextUtils.equals(oldContact.getContactId(), newContact.getContactId()) && TextUtils.equals(
                        oldContact.getPhoneNumber(), newContact.getPhoneNumber());
            }
            // Rows match when they are the same object, or share a class and either both have null
            // data or the typed key agreed. E.g. two header rows with null data always match,
            // while a ServerFriend row and a Contact row never do, because theSame stays false.
            return oldItem == newItem || (oldItem.getClass() == newItem.getClass() && !(
                    (oldItem.getData() != null || newItem.getData() != null) && !theSame));
        }

        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ChooseUserItem oldItem = oldList.get(oldItemPosition);
            ChooseUserItem newItem = newList.get(newItemPosition);
            boolean same = false;
            // Plus status, expiry, level and type are part of the content, so a change in any of
            // them counts as changed content.
            if (oldItem.getData() instanceof ServerFriend && newItem.getData() instanceof ServerFriend) {
                ServerFriend oldSF = (ServerFriend) oldItem.getData();
                ServerFriend newSF = (ServerFriend) newItem.getData();
                same = TextUtils.equals(oldSF.getDisplayName(), newSF.getDisplayName())
                        && TextUtils.equals(oldSF.getNickname(), newSF.getNickname())
                        && TextUtils.equals(oldSF.getAvatarUrl(), newSF.getAvatarUrl())
                        && PlusUtils.isPlus(oldSF) == PlusUtils.isPlus(newSF)
                        && PlusUtils.isPlusExpired(oldSF) == PlusUtils.isPlusExpired(newSF)
                        && PlusUtils.getPlusLevel(oldSF) == PlusUtils.getPlusLevel(newSF)
                        && PlusUtils.getPlusType(oldSF) == PlusUtils.getPlusType(newSF);
            } else if (oldItem.getData() instanceof CallLog2 && newItem.getData() instanceof CallLog2) {
                CallLog2 oldCall = (CallLog2) oldItem.getData();
                CallLog2 newCall = (CallLog2) newItem.getData();
                same = TextUtils.equals(oldCall.getName(), newCall.getName()) && TextUtils.equals(
                        CallLogUtils.getNumber(oldCall), CallLogUtils.getNumber(newCall))
                        && TextUtils.equals(oldCall.getAvatarUrl(), newCall.getAvatarUrl())
                        && TextUtils.equals(oldCall.getAvatarThumbUrl(), newCall.getAvatarThumbUrl())
                        && PlusUtils.isPlus(oldCall) == PlusUtils.isPlus(newCall)
                        && PlusUtils.isPlusExpired(oldCall) == PlusUtils.isPlusExpired(newCall)
                        && PlusUtils.getPlusLevel(oldCall) == PlusUtils.getPlusLevel(newCall)
                        && PlusUtils.getPlusType(oldCall) == PlusUtils.getPlusType(newCall);
            } else if (oldItem.getData() instanceof Contact && newItem.getData() instanceof Contact) {
                Contact oldContact = (Contact) oldItem.getData();
                Contact newContact = (Contact) newItem.getData();
                same = TextUtils.equals(oldContact.getName(), newContact.getName()) && TextUtils.equals(
                        oldContact.getPhotoUri(), newContact.getPhotoUri()) && TextUtils.equals(oldContact.getLabel(),
                        newContact.getLabel()) && TextUtils.equals(oldContact.getNote(), newContact.getNote())
                        && PlusUtils.isPlus(oldContact) == PlusUtils.isPlus(newContact)
                        && PlusUtils.isPlusExpired(oldContact) == PlusUtils.isPlusExpired(newContact)
                        && PlusUtils.getPlusLevel(oldContact) == PlusUtils.getPlusLevel(newContact)
                        && PlusUtils.getPlusType(oldContact) == PlusUtils.getPlusType(newContact);
            }
            // same starts false and is set only inside the three typed branches. Rows without such
            // data, like headers, are therefore always reported as changed and rebound. Typed rows
            // also need equal text and type.
            return TextUtils.equals(oldItem.getText(), newItem.getText())
                    && oldItem.getType() == newItem.getType()
                    && same;
        }
    }

    /**
     * All row binding goes through bindItemView, which switches on the view type chosen by the
     * delegate in the constructor.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChooseUserItem item) {
        bindItemView(helper, item);
    }

    public ChooseUserAdapter(boolean hideCheckbox) {
        super(null);
        this.hideCheckbox = hideCheckbox;
        // The row type is read straight from item.getType(), so a type other than the four
        // registered below has no layout here.
        setMultiTypeDelegate(new MultiTypeDelegate<ChooseUserItem>() {
            @Override
            protected int getItemType(ChooseUserItem chooseUserItem) {
                return resolveItemType(chooseUserItem);
            }

            protected int resolveItemType(ChooseUserItem item) {
                return item.getType();
            }
        });
        // 0: 表头, 1: 联系人, 2: 最近表头, 3: 空分组
        getMultiTypeDelegate()
                .registerItemType(0, AppResourceIds.layout.cq)
                .registerItemType(1, AppResourceIds.layout.bV)
                .registerItemType(2, AppResourceIds.layout.bX)
                .registerItemType(3, AppResourceIds.layout.dd);
    }

    /**
     * Checking a uid not yet selected adds it, provided fewer than maxUser selections were made
     * here. A phone-number uid is looked up in call logs when callResult is non-null; any other
     * uid is looked up in server friends, then in contacts if nothing was found. Any call for a
     * uid already selected removes it, whatever isChecked is. The span view is refreshed on every
     * path.
     */
    public void selectItem(boolean isChecked, int maxUser,
                           ChooseUserItem item,
                           SpanTextView spanTextView,
                           RealmResults<CallLog2> callResult,
                           RealmResults<ServerFriend> sfResult,
                           RealmResults<Contact> contactResult) {
        String userId = item.getUid();
        if (isChecked && !selectedPersons.containsKey(userId)) {
            int count = getSelectedCount(); // 不计外部预选的用户
            // E.g. maxUser 3 with 4 selected, 2 of them preselected, gives count 2, so one more is
            // allowed; once count reaches 3, a toast shows the limit instead.
            if (count < maxUser) {
                boolean haveRealPerson = false;
                if (PhoneUtils.isPhoneNumberUid(userId) && callResult != null) {
                    CallLog2 callLog = (CallLog2) callResult.where().beginGroup().equalTo("uid", userId).endGroup().findFirst();
                    if (callLog != null) {
                        bindPerson(callLog, userId, spanTextView);
                        haveRealPerson = true;
                    }
                } else {
                    ServerFriend sf = (ServerFriend) sfResult.where().beginGroup().equalTo("uid", userId).endGroup().findFirst();
                    if (sf != null) {
                        bindPerson(sf, userId, spanTextView);
                        haveRealPerson = true;
                    }
                }
                if (!haveRealPerson) {
                    Contact contact = (Contact) contactResult.where().beginGroup().equalTo("uid", userId).endGroup().findFirst();
                    if (contact != null) {
                        // The contact's friend is passed on, and bindPerson adds it only if it is
                        // a ServerFriend or CallLog2; otherwise nothing is selected.
                        bindPerson(contact.getFriend(), userId, spanTextView);
                    }
                }
            } else {
                Context context = mContext;
                String text = context.getString(AppResourceIds.string.jq, String.valueOf(maxUser));
                ToastUtils.showToast(context, text);
            }
        } else if (selectedPersons.containsKey(userId)) {
            // Removes the uid from the map and hands the removed Person to the span view, so both
            // stay in step.
            spanTextView.removePerson(selectedPersons.remove(userId));
        }
        spanTextView.refresh();
    }

    /**
     * Counts selections made on this screen: the map size minus each preselected uid found in it.
     * E.g. selected {a, b, c} with userIds [a, x] gives 3 - 1 = 2.
     */
    public int getSelectedCount() {
        int selectedCount = selectedPersons.size();
        if (userIds != null) {
            for (int idx = 0; idx < userIds.size(); idx++) {
                if (selectedPersons.containsKey(userIds.get(idx))) {
                    --selectedCount;
                }
            }
        }
        return selectedCount;
    }

    /**
     * With selectAll every selection is returned. Otherwise preselected uids are skipped, and a
     * null userIds skips none.
     */
    public ArrayList<Person> getSelectedPersons() {
        // The key order of a HashMap is not insertion order, so the result does not follow the
        // order in which users were picked.
        ArrayList<Person> out = new ArrayList<>();
        for (String key : selectedPersons.keySet()) {
            if (selectAll || userIds == null || !userIds.contains(key)) {
                out.add(selectedPersons.get(key));
            }
        }
        return out;
    }

    /**
     * True only after an earlier update and when the new list is shorter. E.g. 10 rows shown then
     * 4 new gives true, while a first load with nothing shown gives false.
     */
    public boolean isFiltered(List<ChooseUserItem> newItems) {
        return displayItems.size() > 0 && newItems.size() < displayItems.size();
    }

    /**
     * Preselected uids are applied first, then the rows are diffed and swapped in. The snapshot
     * for the next diff is rebuilt last, and it must come after the swap because it is read from
     * mData.
     */
    public void updateData(List<ChooseUserItem> newItems, ArrayList<String> userIds, boolean selectAll, Realm realm) {
        this.userIds = userIds;
        this.selectAll = selectAll;
        for (int i = 0; i < newItems.size(); ++i) {
            ChooseUserItem item = newItems.get(i);
            boolean contains = false;
            if (userIds != null) {
                // The getData() check in the loop condition keeps rows without data, such as
                // headers, from ever matching a preselected uid.
                for (int j = 0; j < userIds.size() && item.getData() != null; ++j) {
                    if (item.matchesUid(userIds.get(j))) {
                        contains = true;
                    }
                }
            }
            // A matching row is disabled and entered into selectedPersons only once, so a later
            // call keeps the Person already stored.
            if (contains) {
                item.setEnabled(false);
                if (!selectedPersons.containsKey(item.getUid())) {
                    selectedPersons.put(item.getUid(), ChooseUserActivity.toPerson(item));
                }
            }
        }
        if (userIds != null) {
            for (int i = 0; i < userIds.size(); ++i) {
                String userId = userIds.get(i);
                // With selectAll, preselected uids that no row matched are still selected, each
                // built from the Realm by uid.
                if (selectAll && !selectedPersons.containsKey(userId)) {
                    selectedPersons.put(userId, Person.fromUid(realm, userId));
                }
            }
        }

        // The new side is a list copy of newItems. The old side is the snapshot built at the
        // previous update rather than mData. true turns on move detection.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new ChooseUserDiffCallback(displayItems, new ArrayList<>(newItems)), true
        );
        result.dispatchUpdatesTo(this);

        // Swapped in right after the updates are dispatched, within the same call, so the new rows
        // are in place when the RecyclerView rebinds. mData now refers to the caller's own list,
        // not a copy.
        mData = newItems;
        // 保存数据副本, 供下次比较差异
        displayItems.clear();
        for (int i = 0; i < mData.size(); i++) {
            ChooseUserItem item = mData.get(i);
            ChooseUserItem newItem = null;
            // Data rows wrap the copy() of their data, while text-only rows keep just their type
            // and text.
            if (item.getData() != null) {
                if (item.getData() instanceof CallLog2) {
                    CallLog2 callLog2 = (CallLog2) item.getData();
                    newItem = new ChooseUserItem(item.getType(), callLog2.copy());
                } else if (item.getData() instanceof ServerFriend) {
                    ServerFriend sf = (ServerFriend) item.getData();
                    newItem = new ChooseUserItem(item.getType(), sf.copy());
                } else if (item.getData() instanceof Contact) {
                    Contact contact = (Contact) item.getData();
                    newItem = new ChooseUserItem(item.getType(), contact.copy());
                }
            } else {
                newItem = new ChooseUserItem(item.getType(), item.getText());
            }
            displayItems.add(newItem);
        }
    }

    protected void bindItemView(BaseViewHolder helper, ChooseUserItem item) {
        helper.itemView.setEnabled(item.isEnabled());
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(AppResourceIds.id.lv, item.getText());
                break;
            case 1:
                // The avatar is registered as a child click target, so taps on it go to the
                // adapter's child click listener.
                helper.addOnClickListener(AppResourceIds.id.al);
                AvatarView img = helper.getView(AppResourceIds.id.al);
                Person person;
                if (item.getData() instanceof CallLog2) {
                    person = Person.fromCallLog((CallLog2) item.getData());
                } else if (item.getData() instanceof ServerFriend) {
                    person = Person.fromServerFriend((ServerFriend) item.getData());
                } else if (item.getData() instanceof Contact) {
                    person = Person.fromContact((Contact) item.getData());
                } else {
                    person = new Person();
                }
                // Call logs keyed by a phone number are drawn from the call log itself; every
                // other row uses the Person built above.
                if (item.getData() instanceof CallLog2
                        && PhoneUtils.isPhoneNumberUid(((CallLog2) item.getData()).getUid())) {
                    img.setCallLog((CallLog2) item.getData());
                } else {
                    img.setPerson(person);
                }

                // The checkbox reads selectedPersons, so preselected users show as checked too,
                // and it follows the row's enabled state.
                helper.setGone(AppResourceIds.id.bI, hideCheckbox)
                        .setChecked(AppResourceIds.id.bI,
                                selectedPersons.containsKey(item.getUid()))
                        .setText(AppResourceIds.id.lA, person.getName());
                helper.getView(AppResourceIds.id.bI).setEnabled(item.isEnabled());
                break;
            case 2:
                helper.setText(AppResourceIds.id.ah, item.getText());
                AppCompatTextView tvRecently = helper.getView(AppResourceIds.id.ah);
                // The icon is tinted with the theme's primary color and placed at the left of the
                // text.
                Drawable dRecently = DrawableUtils.tint(AppCompatResources.getDrawable(mContext
                        , AppResourceIds.drawable.dX), ThemeColors.getPrimaryColor(mContext));
                tvRecently.setCompoundDrawablesWithIntrinsicBounds(dRecently, null, null, null);
                break;
            case 3:
                LinearLayout linearLayout = helper.getView(AppResourceIds.id.du);
                // The cast assumes this view is the row's root, whose layout params come from the
                // RecyclerView. Both dimensions are set to MATCH_PARENT so the placeholder fills
                // the list.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
                params.height = RecyclerView.LayoutParams.MATCH_PARENT;
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                linearLayout.setLayoutParams(params);
                // The button is a child click target and takes the primary color both as its text
                // color and as a border of width 1f.
                helper.addOnClickListener(AppResourceIds.id.aE)
                        .setImageResource(AppResourceIds.id.fR, AppResourceIds.drawable.dV)
                        .setText(AppResourceIds.id.aE, AppResourceIds.string.m)
                        .setText(AppResourceIds.id.pk, AppResourceIds.string.ce);
                TextView tvGo = helper.getView(AppResourceIds.id.aE);
                ViewUtils.setBorder(tvGo, ThemeColors.getPrimaryColor(mContext), 1f);
                tvGo.setTextColor(ThemeColors.getPrimaryColor(mContext));
                break;
        }
    }

    /**
     * Only a ServerFriend or CallLog2 produces a Person; any other object, null included, leaves
     * both the map and the span view unchanged.
     */
    private void bindPerson(Object object, String userId, SpanTextView spanTextView) {
        Person person = null;
        if (object instanceof ServerFriend) {
            person = Person.fromServerFriend((ServerFriend) object);
        } else if (object instanceof CallLog2) {
            person = Person.fromCallLog((CallLog2) object);
        }
        if (person != null) {
            selectedPersons.put(userId, person);
            spanTextView.addPerson(person);
        }
    }
}
