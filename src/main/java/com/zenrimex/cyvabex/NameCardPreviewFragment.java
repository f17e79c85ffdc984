/*
 * Dialog-style fragment that previews the sender's contact card before it is sent to the
 * recipient. Both people arrive as parcelables in the arguments; onCreate reads them and
 * onViewCreated binds them to the views. The card background is chosen from the last character of
 * the sender's uid. Send hands both people back with RESULT_OK, and cancel acts as back.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;

import java.util.regex.Pattern;

public class NameCardPreviewFragment extends BaseFragment {

    /**
     * The sets are tested in order and the first match wins; a character in none of them, such as
     * '9' or any capital letter, falls back to background 1.
     */
    public static final Pattern lastCharGroup1Pattern = Pattern.compile("[abcd12]");
    public static final Pattern lastCharGroup2Pattern = Pattern.compile("[efgh34]");
    public static final Pattern lastCharGroup3Pattern = Pattern.compile("[ijkl56]");
    public static final Pattern lastCharGroup4Pattern = Pattern.compile("[mnop78]");
    public static final Pattern lastCharGroup5Pattern = Pattern.compile("[qrstu0]");
    public static final Pattern lastCharGroup6Pattern = Pattern.compile("[vwxyz0]");

    public TextView tvSendCardTo;
    public LinearLayout llCardContent;
    public AvatarView avPhoto;
    public JTNameTextView tvName;
    public TextView tvSend;
    public TextView tvCancel;

    public Person from;
    public Person to;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_name_card_preview;
    }

    @Override
    public String getTrackFrom() {
        return "nameCardPreview";
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public boolean isDialogTheme() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set; getInstance always sets them.
        initIntentData(requireArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public final void initIntentData(Bundle args) {
        // Read in onCreate, before the view exists, so initViews can use both.
        from = args.getParcelable("from");
        to = args.getParcelable("to");
    }

    public final void initViews() {
        tvSendCardTo = requireView().findViewById(R.id.tv_send_card_to);
        llCardContent = requireView().findViewById(R.id.ll_card_content);
        avPhoto = requireView().findViewById(R.id.iv_photo);
        tvName = requireView().findViewById(R.id.tv_name);
        tvSend = requireView().findViewById(R.id.tv_send);
        tvCancel = requireView().findViewById(R.id.tv_cancel);

        TintUtils.drawFillRoundView(tvSend);

        // For example, a uid ending in "f" matches the second set and gets bg_item_may_know_2.
        llCardContent.setBackground(AppCompatResources.getDrawable(requireContext(), getBackgroundRes(from.getUid())));
        avPhoto.load(from);
        tvName.setText(from.getDisplayName());
        tvName.setStatusObject(from);
        tvSendCardTo.setText(getString(R.string.Send_contact_card_to_format, to.getDisplayName()));

        tvCancel.setOnClickListener(v -> requireActivity().onBackPressed());
        tvSend.setOnClickListener(v -> share());
    }

    public static int getBackgroundRes(String uid) {
        // A null or empty uid gets the first background.
        if (TextUtils.isEmpty(uid)) {
            return R.drawable.bg_item_may_know_1;
        }

        // Only the last character counts: "a1b9" ends in '9', which no set contains, so it gets
        // background 1.
        String uidLastChar = uid.substring(uid.length() - 1);
        if (lastCharGroup1Pattern.matcher(uidLastChar).matches()) {
            return R.drawable.bg_item_may_know_1;
        }
        if (lastCharGroup2Pattern.matcher(uidLastChar).matches()) {
            return R.drawable.bg_item_may_know_2;
        }
        if (lastCharGroup3Pattern.matcher(uidLastChar).matches()) {
            return R.drawable.bg_item_may_know_3;
        }
        if (lastCharGroup4Pattern.matcher(uidLastChar).matches()) {
            return R.drawable.bg_item_may_know_4;
        }
        // '0' is in both the fifth and sixth sets; the fifth is tested first, so a '0' always
        // gives background 5.
        if (lastCharGroup5Pattern.matcher(uidLastChar).matches()) {
            return R.drawable.bg_item_may_know_5;
        }
        if (lastCharGroup6Pattern.matcher(uidLastChar).matches()) {
            return R.drawable.bg_item_may_know_6;
        }
        return R.drawable.bg_item_may_know_1;
    }

    /**
     * Nothing is sent here; both people are returned with RESULT_OK for the receiver to act on.
     */
    public final void share() {
        Intent intent = new Intent();
        intent.putExtra("from", from);
        intent.putExtra("to", to);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static NameCardPreviewFragment getInstance(Bundle args) {
        NameCardPreviewFragment fragment = new NameCardPreviewFragment();
        // The arguments are put in a new Bundle, so keys added to or removed from the caller's
        // bundle later do not reach the fragment.
        fragment.setArguments(new Bundle(args));
        return fragment;
    }
}
