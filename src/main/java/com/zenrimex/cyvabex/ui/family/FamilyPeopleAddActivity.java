/*
 * Offers two ways to add people to the family given by orgId: choosing existing users, who are
 * then sent invitation links, or creating a new account through FamilyNewAccountActivity.
 * pickFromChooseUser opens the user chooser with request code 2. onActivityResult handles that
 * code by requesting one invitation URL per chosen person, pairing each URL with its person and
 * sending the invitations before finishing. The progress dialog and error reporting cover that
 * whole batch.
 */
package com.zenrimex.cyvabex.ui.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.google.android.gms.common.internal.Preconditions;
import com.google.common.collect.Lists;
import com.zenrimex.cyvabex.api.AccountApi;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.chooseuser.ChooseUserActivity;
import com.zenrimex.cyvabex.db.FamilyMember;
import com.zenrimex.cyvabex.db.ServerFamily;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.ValuePair;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FamilyPeopleAddActivity extends BaseActivity {
    /**
     * -1 when neither the launching intent nor the saved state has extra_org_id.
     */
    private int orgId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_family_add;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.family_settings_add);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            orgId = savedInstanceState.getInt("extra_org_id", -1);
        } else {
            Intent intent = getIntent();
            orgId = intent.getIntExtra("extra_org_id", -1);
        }
        ViewUtils.tintImage((ImageView) findViewById(R.id.iv_pick_from_choose_user), ContextCompat.getColor(this, R.color.default_accent));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_org_id", orgId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and only request code 2, from the user chooser, is acted
        // on.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 2:
                // 获取所选成员的邀请链接并发送邀请
                ArrayList<Person> persons = Preconditions.checkNotNull(data.getParcelableArrayListExtra("picked_persons"));
                Person[] array = persons.toArray(new Person[persons.size()]);
                final FamilyPeopleAddActivity activity = this;
                // concatMapEager runs the URL requests together but emits results in array order,
                // which lets zipWith pair the n-th URL with the n-th person. Progress is shown on
                // subscribe and hidden in doFinally on completion, error or disposal.
                Observable.fromArray(array)
                        .compose(RxTransformers.applySchedulers())
                        .concatMapEager(this::inviteMember) // 请求邀请链接
                        .zipWith(Observable.fromArray(array), FamilyPeopleAddActivity::pairInvitation) // 将结果和 person 关联起来
                        .toList()
                        .map(FamilyPeopleAddActivity::checkInvitationUrls)
                        .toObservable()
                        .flatMap(FamilyPeopleAddActivity::toInvitationStream)
                        .doOnSubscribe(activity::showInviteProgress)
                        .doOnComplete(this::finish)
                        .doFinally(activity::hideInviteProgress)
                        .doOnNext(activity::sendInvitation) // 发送邀请
                        .doOnError(activity::showInviteError)
                        .onErrorResumeNext(Observable.empty())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                        .subscribe();
                break;
        }
    }

    private ObservableSource<String> inviteMember(Person person) throws Exception {
        // A failed request yields an empty URL instead of an error, so one failure does not abort
        // the whole batch.
        return AccountApi.getInvitationUrl(this, orgId, person).onErrorReturnItem("");
    }

    private static ValuePair pairInvitation(String invitationUrl, Person person) throws Exception {
        return new ValuePair<>(person, invitationUrl);
    }

    /**
     * Fails the batch only when every URL is empty. For example, with three persons and two failed
     * requests, the one URL is enough and all three pairs go on.
     */
    private static List checkInvitationUrls(List pairs) throws Exception {
        boolean hasUrl = false;
        for (Object o : pairs) {
            ValuePair pair = (ValuePair) o;
            if (!TextUtils.isEmpty((CharSequence) pair.getSecond())) {
                hasUrl = true;
                break;
            }
        }
        if (!hasUrl) throw Exceptions.propagate(new JTException("Get invitation url all fail"));
        return pairs;
    }

    /**
     * Re-emits each (person, url) pair, including those with an empty URL, to sendInvitation.
     */
    private static ObservableSource<ValuePair> toInvitationStream(List invitations) throws Exception {
        return Observable.fromArray((ValuePair[]) invitations.toArray(new ValuePair[invitations.size()]));
    }

    private void showInviteProgress(Disposable disposable) throws Exception {
        ProgressDialogFragment.Companion.show(this);
    }

    private void hideInviteProgress() throws Exception {
        ProgressDialogFragment.Companion.hide(this);
    }

    private void sendInvitation(ValuePair invitation) throws Exception {
        AccountApi.sendInvitation(this, ((Person) invitation.getFirst()), ((String) invitation.getSecond()));
    }

    private void showInviteError(Throwable error) throws Exception {
        AccountApi.showError(this, error);
    }

    /* package */ @OnClick(R.id.ll_pick_from_choose_user) void pickFromChooseUser() {
        // Throws if no ServerFamily with this orgId is stored in Realm.
        ServerFamily family = Objects.requireNonNull(
                realm.where(ServerFamily.class).equalTo("orgId", Integer.valueOf(orgId)).findFirst());
        List<FamilyMember> members;
        int limit, members_count;
        List<String> excludes = Lists.newArrayList();
        members = family.getMembers();
        limit = family.getMemberLimit();
        members_count = members.size();
        for (FamilyMember s : members) {
            excludes.add(s.getUid());
        }
        // Current members' uids are excluded, and the selection is capped at the remaining
        // capacity: limit 6 with 4 members allows 2 more. Request code 2 matches onActivityResult.
        ChooseUserActivity.startForResult(this, false, 2,
                getString(R.string.choose_user_add_family),
                true,
                (ArrayList<String>) excludes,
                true, limit - members_count,
                2);
    }

    /* package */ @OnClick(R.id.ll_create_new_and_add) void createNewAndAdd() {
        // Opens account creation for the same orgId with request code 1.
        FamilyNewAccountActivity.launch(this, orgId, 1);
    }

    /**
     * Starts without a result, passing orgId under the key read in onCreate.
     */
    public static void start(Context context, int orgId) {
        Intent intent = new Intent(context, FamilyPeopleAddActivity.class);
        intent.putExtra("extra_org_id", orgId);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "FamilyPeopleAddActivity";
    }

    @Override
    public String getEventName() {
        return "addFamilyMember";
    }
}
