/*
 * Shows a dialog listing audio routes and reports the one tapped through a Subject supplied by the
 * caller. Arguments give the route codes, the current route and Bluetooth device names; each code
 * indexes the label and icon arrays, with code 3 meaning Bluetooth. A tap emits the code and
 * dismisses the dialog, and a dismissal completes the Subject when one is set, so the caller sees
 * either one value then completion, or completion alone.
 */
package com.zenrimex.cyvabex.outcall;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.dialog.ConfDialogFragment;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.AppResourceIds;

import java.util.ArrayList;
import java.util.List;

public class SelectAudioDialogFragment extends ConfDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Static, so it is shared by every instance and overwritten each time a dialog's activity is
     * created.
     */
    private static ArrayList<String> bluetoothNames;
    /**
     * Holds labels for codes 0 to 2 only; code 3 takes its text from bluetoothNames instead.
     */
    private static final int[] audioLabelIds = {AppResourceIds.string.audio_speaker, AppResourceIds.string.audio_earpiece, AppResourceIds.string.audio_headset};
    /**
     * Indexed by route code 0 to 3 and filled from theme attributes in setupViews.
     */
    private int[] audioIconIds;

    private ArrayList<Integer> audioList;
    private int selectedAudio;

    private io.reactivex.subjects.Subject<Integer> resultSubject;

    @BindView(AppResourceIds.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.dialog_select_audio;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Arguments are read before calling super, so these fields are set before the base class
        // continues.
        bluetoothNames = getArguments().getStringArrayList("extra_bluetooth_name_list");
        selectedAudio = getArguments().getInt("extra_audio_selected");
        audioList = getArguments().getIntegerArrayList("extra_audio_array");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupViews() {
        audioIconIds = new int[]{
                ExtendContextKt.getAttrResId(requireContext(), AppResourceIds.attr.icon_audio_speaker),
                ExtendContextKt.getAttrResId(requireContext(), AppResourceIds.attr.icon_audio_earpiece),
                ExtendContextKt.getAttrResId(requireContext(), AppResourceIds.attr.icon_audio_headset),
                ExtendContextKt.getAttrResId(requireContext(), AppResourceIds.attr.icon_audio_bluetooth),
        };
        recyclerView.setLayoutManager(new FixLinearLayoutManager(requireContext()));
        AudioAdapter audioAdapter = new AudioAdapter(audioList);
        audioAdapter.setOnItemClickListener(this);
        audioAdapter.bindToRecyclerView(recyclerView);
    }

    @OnClick(AppResourceIds.id.ly_dismiss)
    void lyDismiss() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // With no Subject set, a dismissal reports nothing.
        if (resultSubject != null) {
            resultSubject.onComplete();
        }
    }

    public io.reactivex.subjects.Subject<Integer> getResultSubject() {
        return resultSubject;
    }

    public void setResultSubject(io.reactivex.subjects.Subject<Integer> resultSubject) {
        this.resultSubject = resultSubject;
    }

    private void emitResult(int audio) {
        if (resultSubject != null) {
            resultSubject.onNext(audio);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Emits before dismissing, so the subscriber gets the code ahead of the completion sent
        // from onDismiss; the tapped position maps back to a code through audioList.
        emitResult(audioList.get(position));
        dismiss();
    }

    @Override
    public String getPageName() {
        return "selectAudio";
    }

    class AudioAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        AudioAdapter(List<Integer> data) {
            super(AppResourceIds.layout.item_select_audio, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            bindAudioItem(helper, item);
        }

        /**
         * For example, code 1 shows the earpiece label and icon, and code 3 shows the first
         * Bluetooth name; the check mark goes on the code equal to selectedAudio.
         */
        protected void bindAudioItem(BaseViewHolder helper, Integer item) {
            // Entry 3 is the Bluetooth route, labelled with the device name
            helper.setText(AppResourceIds.id.audio_name, item == 3 ? bluetoothNames.get(0) : getString(audioLabelIds[item]))
                    .setChecked(AppResourceIds.id.audio_check, item == selectedAudio);
            // Original icons are used as they are; otherwise the drawable is tinted with the
            // audio_icon_tint color.
            if (DeviceUtils2.useOriginalIcons()) {
                helper.setImageResource(AppResourceIds.id.audio_icon, audioIconIds[item]);
            } else {
                helper.setImageDrawable(AppResourceIds.id.audio_icon, DrawableUtils.tint(ContextCompat.getDrawable(requireContext(), audioIconIds[item]),
                        ContextCompat.getColor(requireContext(), AppResourceIds.color.audio_icon_tint)));
            }
        }
    }
}
