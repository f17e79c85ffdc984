/*
 * Checks, under the FamilyEdition runner, that opening the Moments tab puts a SpaceHeaderView
 * first in the moment list's header and leaves it visible. Every request gets a 404, so the header
 * has to appear without any moments from the server.
 */
package com.zenrimex.cyvabex.moment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.FamilyEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.view.SpaceHeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The family edition's Moments tab: its list's header is the space header, shown at the list's width. */
@RunWith(FamilyEdition.class)
public class MomentListFamilyEditionTest {

    @Test
    public void theMomentsTabOpensWithItsSpaceHeader() throws Exception {
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.as("familyMoments", "pw");
        // Reuses the shared launch path, which runs the splash screen and returns the main
        // screen's home fragment, already past the logged-in hand-off.
        HomePrimarySupportFragment home = MomentListSupportFragmentTest.start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        MomentListSupportFragment list = LoggedIn.find(home.requireActivity().getSupportFragmentManager(), MomentListSupportFragment.class);
        // The adapter is cast to the raw BaseQuickAdapter to reach its header layout; child 0 is
        // the first header view it holds.
        View header = ((BaseQuickAdapter) list.getBinding().recyclerView.getAdapter()).getHeaderLayout().getChildAt(0);
        assertTrue(header instanceof SpaceHeaderView);
        assertEquals(View.VISIBLE, header.getVisibility());
    }
}
