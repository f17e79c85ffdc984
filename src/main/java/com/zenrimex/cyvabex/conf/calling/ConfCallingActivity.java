/*
 * Shows the participants of a conference query received through an intent extra and lets the user
 * join that conference. start stores the ConfQuery under the key "extra_conf_query" and onCreate
 * reads it back, so the activity must be launched through start or with that same extra. The
 * query's participant list feeds both the list adapter and the count in the title. Tapping a row
 * opens that participant's info page. The join button goes through a confirmation dialog before
 * the query is handed to ConfManager and the screen closes.
 */
package com.zenrimex.cyvabex.conf.calling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.cyvabex.R;

import java.util.Objects;

public class ConfCallingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.btn_join)
    Button btnJoin;

    /**
     * Set once in onCreate and read later by the join and row-click handlers, which rely on it
     * being non-null.
     */
    private ConfQuery confQuery;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conf_calling;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws NullPointerException here when the extra is missing, so a bad
        // launch fails at creation rather than later inside a click handler.
        confQuery = Objects.requireNonNull(getIntent().getParcelableExtra("extra_conf_query"));
        ConfCallingAdapter adapter = new ConfCallingAdapter(confQuery.getParticipants());
        adapter.setOnItemClickListener(this);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Turning off change animations stops DefaultItemAnimator from cross-fading a row each
        // time its item is notified as changed.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setAdapter(adapter);
        // The participant count is formatted into the title string; for example, a query with 3
        // participants fills the placeholder with "3".
        setTitle(getString(R.string.conf_calling_title, String.valueOf(confQuery.getParticipants().size())));
        ViewUtils.applyButtonStyle(btnJoin);
    }

    @OnClick(R.id.btn_join)
    void showJoinConfDialog() {
        // Joins the conference only when the user confirms the dialog.
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.conf_join_message))
                .setPositiveButtonText(getString(R.string.conf_join_confirm))
                .setNegativeButtonText(getString(R.string.conf_join_cancel))
                .build()
                .request()
                .filter(confirmed -> confirmed)
                .doOnNext(this::onJoinConfirmed)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * The argument is always true here because the stream upstream filters out a declined dialog,
     * so it is not read; finish runs only after the join call returns.
     */
    private void onJoinConfirmed(Boolean confirmed) throws Exception {
        ConfManager.getInstance().join(confQuery);
        finish();
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ConfParticipant participant = (ConfParticipant) adapter.getItem(position);
        // Skips the tap when the adapter returns no item for this position.
        if (participant == null) {
            return;
        }
        // The tracking name passed here is this screen's "meetingCalling", not its page name.
        InfoActivity.Companion.start(this, participant.getPerson().toInfoParams(getTrackingName()),
                confQuery.getConfInfo());
    }

    public static void start(Context context, ConfQuery confQuery) {
        Intent intent = new Intent();
        intent.setClass(context, ConfCallingActivity.class);
        intent.putExtra("extra_conf_query", confQuery);
        context.startActivity(intent);
    }

    @Override
    protected String getToolbarSubtitle() {
        return "";
    }

    @Override
    public String getPageName() {
        return "ConfCallingActivity";
    }

    @Override
    public String getTrackingName() {
        return "meetingCalling";
    }

}
