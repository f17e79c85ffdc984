/*
 * Lists the ringtones of one type from JTRing, checks the row whose uri equals the ringtone
 * currently set, and reports a tapped row to the hosting RingtonesActivity. The adapter's
 * selectedUri is the only selection state; the click listener changes it and redraws the list. The
 * view is bound with ButterKnife in onViewCreated and unbound in onDestroyView.
 */
package com.zenrimex.cyvabex.settings;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.audio.JTRing;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * One tab of RingtonesActivity: the call (type 0) or message (type 1) ringtones of
 * "extra_ringtone_type", the one in use checked. A tap checks a row and hands the pick to the
 * activity (setRingtone), which saves it with Save.
 */
public class RingtonesFragment extends BaseFragment {

    /**
     * Read in onViewCreated only after ButterKnife.bind(this, view) has run.
     */
    public RecyclerView mRecyclerView;

    private Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ringtones;
    }

    @Override
    public String getTrackFrom() {
        return "ringtones";
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // A missing argument means call ringtones, and any type other than MESSAGE_TYPE gets the
        // call list.
        int type = requireArguments().getInt("extra_ringtone_type", RingtonesActivity.CALL_TYPE);
        // The list is raw. Each non-null entry is cast to RORingtone, so an entry of another type
        // would throw ClassCastException.
        List source = type == RingtonesActivity.MESSAGE_TYPE
                ? JTRing.getMessageRingtoneList(requireContext())
                : JTRing.getCallRingtoneList(requireContext());
        List<Ringtone> ringtones = new ArrayList<>();
        for (Object entry : source) {
            if (entry != null) {
                RORingtone ringtone = (RORingtone) entry;
                // The name resource and the name string become the title and subtitle that convert
                // chooses between.
                ringtones.add(new Ringtone(ringtone.flag, ringtone.uriString, ringtone.nameResId, ringtone.nameString));
            }
        }
        // Sets the starting check. Rows are matched to it by string equality on the uri.
        RingtoneAdapter adapter = new RingtoneAdapter(ringtones, JTRing.getRingtoneUri(requireContext(), type));
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            Ringtone picked = ringtones.get(position);
            adapter.selectedUri = picked.getUri();
            // The whole list is redrawn so that the old row loses its check mark and the new one
            // gains it.
            adapter.notifyDataSetChanged();
            ((RingtonesActivity) requireActivity()).setRingtone(type, picked);
            // Save is enabled once a pick exists.
            requireActivity().invalidateOptionsMenu();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    public void onDestroyView() {
        // The null check keeps a second onDestroyView, or one without a bind, from unbinding
        // again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /** A row per ringtone: its name (the title resource, else the subtitle) and a check mark. */
    public static class RingtoneAdapter extends BaseQuickAdapter<Ringtone, BaseViewHolder> {

        public String selectedUri;

        public RingtoneAdapter(List<Ringtone> data, String selectedUri) {
            super(R.layout.item_ringtone, data);
            this.selectedUri = selectedUri;
        }

        @Override
        protected void convert(BaseViewHolder helper, Ringtone item) {
            // A title resource of 0 means there is none, so the subtitle string is shown instead.
            String name = item.getTitleResId() != 0 ? mContext.getString(item.getTitleResId()) : item.getSubTitle();
            helper.setText(R.id.ringtone_name, name);
            // If selectedUri is null, equals returns false for every row and no row is checked.
            helper.setVisible(R.id.ringtone_check, item.getUri().equals(selectedUri));
        }
    }
}
