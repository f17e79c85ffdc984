/*
 * Opens the single-select sheet through RxSingleSelectDialog.Companion.request on a bare
 * AppCompatActivity, with two items and a title. It finds the sheet by its fragment tag and lays
 * out its RecyclerView so the rows exist as views. One test taps an item and expects that item's
 * id, completion and the sheet removed. The other taps the cancel row and expects completion with
 * no value.
 */
package com.zenrimex.cyvabex.dialog.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.dialog.BasicSingleSelectDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The single-choice sheet as a screen asks for it (the conference's leave/finish choice): its list
 * adapter (on the BaseQuickAdapter stand-in) binds the items under a header spacer, with the cancel
 * row as its footer; a tapped row hands back the item's id, cancel hands back nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RxSingleSelectDialogTest {

    private AppCompatActivity activity;

    private RecyclerView open(TestObserver<Object> observer) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Object> items = new ArrayList<>(Arrays.asList(
                new BasicSingleSelectDialogFragment.ItemData(7, "Leave"),
                new BasicSingleSelectDialogFragment.ItemData(9, "Finish for all")));
        // The sheet is added under the tag "SingleSelectDialog", which the lookup below relies on.
        RxSingleSelectDialog.Companion.request(activity, items, "End the call?", true).subscribe(observer);
        // Idling the main looper lets the fragment transaction commit, so the sheet's view exists
        // before it is read.
        ShadowLooper.idleMainLooper();
        BasicSingleSelectDialogFragment sheet = (BasicSingleSelectDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("SingleSelectDialog");
        assertEquals("End the call?", ((TextView) sheet.requireView().findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        // A RecyclerView creates no child views until it is measured and laid out, and getChildAt
        // needs all four rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void itemsBindUnderHeaderAndTapReturnsId() {
        TestObserver<Object> observer = new TestObserver<>();
        RecyclerView list = open(observer);
        // There are four adapter rows: the header spacer, the two items and the cancel footer. The
        // items therefore sit at child positions 1 and 2.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(((ViewGroup) list.getChildAt(0)).getChildAt(0) instanceof Space);
        assertEquals("Leave", ((TextView) list.getChildAt(1).findViewById(R.id.tvItem)).getText().toString());
        assertEquals("Finish for all", ((TextView) list.getChildAt(2).findViewById(R.id.tvItem)).getText().toString());

        // Child 2 is "Finish for all", built with id 9, so the observer must get 9 and then
        // complete, with the sheet gone from the manager.
        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        observer.assertValue(9).assertComplete();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("SingleSelectDialog"));
    }

    @Test
    public void cancelRowReturnsNothing() {
        TestObserver<Object> observer = new TestObserver<>();
        RecyclerView list = open(observer);
        // Child 3 is the footer that holds the cancel row.
        TextView cancel = list.getChildAt(3).findViewById(R.id.tv_cancel);
        assertEquals(activity.getString(R.string.Cancel), cancel.getText().toString());
        cancel.performClick();
        ShadowLooper.idleMainLooper();
        observer.assertNoValues().assertComplete();
    }
}
