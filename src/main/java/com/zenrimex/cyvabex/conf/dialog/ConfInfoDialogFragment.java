/*
 * Bottom-sheet dialog showing a conference's details: title, subject, host, password and pin. Rows
 * with no data are hidden, and the pin row and share button appear only for non-group conferences.
 * Its ConfInfo comes from the base class, which prefers the ConfManager cache. The share button
 * opens a share dialog with an invite built from the conference number and leaves this dialog
 * open. Every other click closes it.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareInfo;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.cyvabex.R;

public class ConfInfoDialogFragment extends BaseConfDialogFragment implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_manager_bottom_dialog;
    }

    @Override
    public String getTrackFrom() {
        return "confInfo";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The top-right icon is reused as the share button, and its visibility is set at the end
        // of this method.
        ImageView ivAdd = view.findViewById(R.id.iv_top_right);
        ivAdd.setOnClickListener(this);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        TextView tvSubject = view.findViewById(R.id.tv_subject);
        TextView tvHostName = view.findViewById(R.id.tv_host_name);
        TextView tvPin = view.findViewById(R.id.tv_pin);
        LinearLayout llPin = view.findViewById(R.id.ll_pin);
        TextView tvPwd = view.findViewById(R.id.tv_pwd);
        LinearLayout llPwd = view.findViewById(R.id.ll_pwd);
        LinearLayout llSubject = view.findViewById(R.id.ll_subject);
        view.findViewById(R.id.layout_dismiss).setOnClickListener(this);
        ivAdd.setImageResource(R.drawable.ic_conf_share);
        // Non-group conferences get the meeting title. Group ones get the video or voice title
        // depending on isVideo.
        tvTitle.setText(!confInfo.isGroupConf() ? R.string.Meeting_Info : (confInfo.isVideo() ? R.string.Group_video_call_Info : R.string.Group_call_Info));
        TintUtils.tintImageIcon(ivAdd, ContextCompat.getColor(requireContext(), R.color.participants_close_color));
        if (!ExtendContextKt.isCuteTheme(requireContext())) {
            TintUtils.tintImageIcon(ivClose, ContextCompat.getColor(requireContext(), R.color.participants_close_color));
        }
        tvHostName.setText(getChairmanName());
        if (TextUtils.isEmpty(confInfo.getPassword())) {
            llPwd.setVisibility(View.GONE);
        } else {
            llPwd.setVisibility(View.VISIBLE);
            tvPwd.setText(confInfo.getPassword());
        }
        if (!confInfo.isGroupConf()) {
            llPin.setVisibility(View.VISIBLE);
            // The pin is shown through ConfNumberFormatUtils.format, the same formatting the share
            // text uses.
            tvPin.setText(ConfNumberFormatUtils.format(confInfo.getConfNumber()));
        } else {
            llPin.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(confInfo.getName())) {
            llSubject.setVisibility(View.GONE);
        } else {
            llSubject.setVisibility(View.VISIBLE);
            tvSubject.setText(confInfo.getName());
        }
        ivAdd.setVisibility(!confInfo.isGroupConf() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores confInfo under "conf_info", the key BaseConfDialogFragment.onCreate reads back.
     */
    public static ConfInfoDialogFragment showDialog(FragmentActivity activity, ConfInfo confInfo) {
        Bundle bundleArgs = new Bundle();
        bundleArgs.putParcelable("conf_info", confInfo);
        return (ConfInfoDialogFragment) DialogFragmentUtils.showDialogFragment(activity, ConfInfoDialogFragment.class
                , activity.getSupportFragmentManager(), bundleArgs);
    }

    // The ButterKnife binding's fields (ConfInfoDialogFragment_ViewBinding); its clicks go to onClick.
    public ImageView mTopMenu, mClose;
    public TextView mTitle, mSubject, mHostName, mPin, mPwd;
    public LinearLayout mLlPin, mLlPwd, mLlSubject;
    public android.view.ViewGroup mRootView;

    /**
     * Routes the binding's clicks to the same handler as the listeners set in onViewCreated.
     */
    public void onViewClicked(View v) {
        onClick(v);
    }

    @Override
    public void onClick(View v) {
        // The invite text is "Pin: " plus the formatted number, and the link is built from the raw
        // conference number. The share dialog's result is cast to SnsShareInfo and handed to
        // snsShareTransformer.
        if (v.getId() == R.id.iv_top_right || v.getId() == R.id.top_menu) {
            new RxSnsShareDialog.Builder(this, getString(R.string.Conf_invite),
                    new SnsShareConfig.Builder(5,
                            new SnsShareContentConfig.Builder(getString(R.string.Conf_invite_title),
                                    getString(R.string.colon_format_translate, getString(R.string.Pin), ConfNumberFormatUtils.format(confInfo.getConfNumber())),
                                    getString(R.string.discover_conf_invite_url, confInfo.getConfNumber()))
                                    .build()).build())
                    .build()
                    .request().cast(SnsShareInfo.class)
                    .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                    .subscribe();
            // Returns early so that sharing does not dismiss this dialog. Close, dismiss-area and
            // other clicks fall through to dismiss.
            return;
        }
        dismiss();
    }

    /**
     * Returns the display name of the first participant flagged as chairman. If none is flagged,
     * it falls back to the chairman name stored in ConfInfo.
     */
    public final String getChairmanName() {
        for (ConfParticipant member : confInfo.getConfParticipantList()) {
            if (member.isChairman()) {
                return member.getPerson().getDisplayName();
            }
        }
        return confInfo.getChairmanName();
    }
}
