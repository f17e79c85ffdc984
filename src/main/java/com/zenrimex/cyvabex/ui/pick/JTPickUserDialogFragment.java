/*
 * Shows the user picker as a bottom-sheet dialog and relays its result to a caller-supplied
 * subject. On view creation it sets the card width, adds a JTPickUserFragment built from this
 * dialog's own arguments if the content container is empty, and dismisses on throttled outside
 * taps while cancelable. The child fragment confirms a pick through didPickOk, which emits the
 * result to the subject. Destroying the view completes that subject.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.dialog.BaseDialogFragment;
import com.zenrimex.cyvabex.rx.JTRxView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.cyvabex.R;

import io.reactivex.subjects.PublishSubject;

public class JTPickUserDialogFragment extends BaseDialogFragment {

    public PublishSubject subject;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_pick_user;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.setJTDialogWidth(view.findViewById(R.id.cardView));

        // After recreation the child fragment manager may already hold the picker, so adding only
        // when the container is empty prevents two stacked copies.
        if (getChildFragmentManager().findFragmentById(R.id.content) == null) {
            JTPickUserFragment pickUserFragment = JTPickUserFragment.getInstance(getArguments());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content, pickUserFragment)
                    .commitAllowingStateLoss();
        }
        // Tapping outside the card dismisses the dialog when allowed
        JTRxView.Companion.throttleClicks(view).doOnNext(o -> {
            if (isCancelable()) {
                dismiss();
            }
        }).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public void onDestroyView() {
        // Completing here tells subscribers that no more results will come once the dialog's view
        // goes away; the field stays null when no caller set one.
        if (subject != null) {
            subject.onComplete();
        }
        super.onDestroyView();
    }

    public void didPickOk(JTPickUserResult result) {
        // With no subject set, the result is dropped and the pick has no effect beyond dismissal.
        if (subject != null) {
            subject.onNext(result);
        }
    }

    public PublishSubject getPublishSubject() {
        return subject;
    }

    public void setPublishSubject(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public String getTrackFrom() {
        return "pickUser";
    }

    @Override
    public boolean isBottomSheetDialog() {
        return true;
    }
}
