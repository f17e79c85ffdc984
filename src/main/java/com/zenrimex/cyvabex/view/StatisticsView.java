/*
 * Builds a half-transparent overlay with a row of four tab headers above a scrollable monospace
 * text area, and refreshes that text once a second for the selected tab. Tapping a header calls a
 * showStat method that highlights it, fills the text and stores its tab number 1–4 in m_MsgType,
 * while tapping the text hides the overlay. The view itself is the Runnable: showStatistics posts
 * it to the shared static handler, each run sends a message carrying m_MsgType and the view, and
 * the handler maps that number back to a getter. The loop goes on while m_IsShow is true, stops on
 * hideStatistics or detach, and restarts on reattach.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewKt;

public class StatisticsView extends FrameLayout implements android.view.View.OnClickListener,
        Runnable {

    /**
     * Alpha 128 of 255 makes this grey half-transparent; it marks the header row and every
     * unselected header.
     */
    public static final int COLOR_HEAD_BACKGROUND = Color.argb(128, 0x99, 0x99, 0x99);

    /**
     * Lighter grey with the same alpha; after any showStat call exactly one header carries it.
     */
    public static final int COLOR_HEAD_SELECTED_BACKGROUND = Color.argb(128, 0xcc, 0xcc, 0xcc);

    // head of statistics
    public TextView m_StatHeadActor;

    public TextView m_StatHeadNetwork;

    public TextView m_StatHeadMPT;

    public TextView m_StatHeadConfig;

    // statistics text
    public TextView m_StatText;

    // main of statistics
    public LinearLayout m_StatMain;

    /**
     * Set by showStatistics and cleared by hideStatistics; run and onAttachedToWindow read it to
     * decide whether to reschedule.
     */
    public boolean m_IsShow;

    /**
     * Tab number matching the handler's cases 1 to 4; each showStat method sets it and run copies
     * it into every refresh message. Any other value matches no case and leaves the text
     * unchanged.
     */
    public int m_MsgType = 1;

    /**
     * Static, so one handler serves every instance; each message names its target view in obj,
     * which must be a StatisticsView or the cast fails.
     */
    public static Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            StatisticsView target = (StatisticsView) msg.obj;
            // Each case regenerates one tab's text, so the display follows whichever tab was
            // selected when run built the message.
            switch (msg.what) {
                case 1: {
                    target.setStatisticsText(target.getActorStat());
                    break;
                }
                case 2: {
                    target.setStatisticsText(target.getNetworkStat());
                    break;
                }
                case 3: {
                    target.setStatisticsText(target.getMPTStat());
                    break;
                }
                case 4: {
                    target.setStatisticsText(target.getConfigStat());
                    break;
                }
            }

        }

        ;
    };

    public StatisticsView(Context context) {
        super(context);

        m_StatMain = new LinearLayout(context);
        m_StatMain.setOrientation(LinearLayout.VERTICAL);
        // 0x80 alpha over white gives a half-transparent backing behind the headers and text.
        m_StatMain.setBackgroundColor(0x80FFFFFF);
        float density = getResources().getDisplayMetrics().density;

        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, Gravity.BOTTOM);
        // Converts 23 dp to pixels with rounding, e.g. density 2.0 gives 23*2+0.5 = 46.5, cast to
        // 46, leaving that strip at the top of this frame outside the overlay.
        lp.topMargin = (int) (23 * density + 0.5F);

        /**
         * statistics head
         */
        m_StatHeadActor = new TextView(context);
        m_StatHeadActor.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadActor.setGravity(Gravity.CENTER);
        m_StatHeadActor.setText("Participants");
        m_StatHeadActor.setTextColor(Color.BLACK);
        m_StatHeadActor.setTextSize(16);

        m_StatHeadNetwork = new TextView(context);
        m_StatHeadNetwork.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadNetwork.setGravity(Gravity.CENTER);
        m_StatHeadNetwork.setText("NET");
        m_StatHeadNetwork.setTextColor(Color.BLACK);
        m_StatHeadNetwork.setTextSize(16);

        m_StatHeadMPT = new TextView(context);
        m_StatHeadMPT.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadMPT.setGravity(Gravity.CENTER);
        m_StatHeadMPT.setText("NAT");
        m_StatHeadMPT.setTextColor(Color.BLACK);
        m_StatHeadMPT.setTextSize(16);

        m_StatHeadConfig = new TextView(context);
        m_StatHeadConfig.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadConfig.setGravity(Gravity.CENTER);
        m_StatHeadConfig.setText("CONF");
        m_StatHeadConfig.setTextColor(Color.BLACK);
        m_StatHeadConfig.setTextSize(16);

        LinearLayout statHead = new LinearLayout(context);
        statHead.setOrientation(LinearLayout.HORIZONTAL);
        statHead.setBackgroundColor(COLOR_HEAD_BACKGROUND);

        // One params object is shared by all four headers: width 0 with weight 1 splits the row
        // into equal quarters, each 30 dp tall (density 3.0 gives 90.5, cast to 90 px).
        LinearLayout.LayoutParams lpStatHead = new LinearLayout.LayoutParams(
                0, (int) (30 * density + 0.5));
        lpStatHead.weight = 1;
        statHead.addView(m_StatHeadActor, lpStatHead);
        statHead.addView(m_StatHeadNetwork, lpStatHead);
        statHead.addView(m_StatHeadMPT, lpStatHead);
        statHead.addView(m_StatHeadConfig, lpStatHead);

        LinearLayout.LayoutParams lpMainHead = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        m_StatMain.addView(statHead, lpMainHead);

        /**
         * statistics text
         */
        m_StatText = new TextView(context);
        m_StatText.setTextColor(Color.BLACK);
        m_StatText.setTextSize(14);
        // Monospace keeps column-aligned statistics lined up.
        m_StatText.setTypeface(Typeface.MONOSPACE);

        ScrollView textScroll = new ScrollView(context);
        // 5 dp rounded the same way, e.g. density 1.5 gives 8 px on all four sides.
        int padding = (int) (5 * density + 0.5);
        ViewKt.setPadding(textScroll, padding);
        textScroll.addView(m_StatText);

        LinearLayout.LayoutParams lpMainContent = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        /**
         * add to main
         */
        m_StatMain.addView(textScroll, lpMainContent);

        /**
         * statistics main
         */
        addView(m_StatMain, lp);

        /**
         * add listeners here
         */
        textScroll.setFillViewport(true);
        // With the scroll view filling its viewport, the text view covers the whole area under the
        // headers, so a tap anywhere there reaches onClick's hide branch.
        m_StatText.setOnClickListener(this);
        m_StatHeadActor.setOnClickListener(this);
        m_StatHeadNetwork.setOnClickListener(this);
        m_StatHeadMPT.setOnClickListener(this);
        m_StatHeadConfig.setOnClickListener(this);

        // Click sounds are turned off on the containers and every clickable child so tab switches
        // and hiding stay silent.
        statHead.setSoundEffectsEnabled(false);
        textScroll.setSoundEffectsEnabled(false);
        m_StatMain.setSoundEffectsEnabled(false);
        m_StatText.setSoundEffectsEnabled(false);
        m_StatHeadActor.setSoundEffectsEnabled(false);
        m_StatHeadNetwork.setSoundEffectsEnabled(false);
        m_StatHeadMPT.setSoundEffectsEnabled(false);
        m_StatHeadConfig.setSoundEffectsEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Only the four headers and m_StatText carry this listener, so the final else branch is
        // reached by taps on the text.
        if (v.equals(m_StatHeadActor)) {
            showStatActor();
        } else if (v.equals(m_StatHeadNetwork)) {
            showStatNetwork();
        } else if (v.equals(m_StatHeadMPT)) {
            showStatMpt();
        } else if (v.equals(m_StatHeadConfig)) {
            showStatConfig();
        } else {
            hideStatistics();
        }
    }

    @Override
    public void run() {
        // A fresh Message per tick; the handler reads only what and obj.
        Message message = new Message();
        message.what = m_MsgType;
        message.obj = this;
        sHandler.sendMessage(message);

        // post it again
        if (isShow()) {
            // Rescheduling only while shown keeps the loop alive for a visible overlay;
            // hideStatistics clears m_IsShow and removes the pending callback, ending it.
            sHandler.postDelayed(this, 1000);
        }
    }

    public void showStatistics() {
        if (m_StatMain.getVisibility() != VISIBLE) {
            m_StatMain.setVisibility(VISIBLE);
        }

        if (sHandler != null) {
            // The first refresh comes one second later; showStatActor below fills the text
            // immediately.
            sHandler.postDelayed(this, 1000);
        }

        // The overlay always opens on the first tab, resetting m_MsgType to 1 whatever was
        // selected before.
        showStatActor();

        m_IsShow = true;
    }

    public void hideStatistics() {
        if (m_StatMain.getVisibility() != GONE) {
            m_StatMain.setVisibility(GONE);
        }

        if (sHandler != null) {
            // Removes only pending runs of this view; a refresh message that run already sent
            // still updates the text once.
            sHandler.removeCallbacks(this);
        }

        m_IsShow = false;
    }

    public boolean isShow() {
        return m_IsShow;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the refresh loop if the overlay was left shown when the view was detached.
        if (sHandler != null && isShow()) {
            // Removing first leaves a single pending run after re-posting, even if one was still
            // queued.
            sHandler.removeCallbacks(this);
            sHandler.postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the refresh loop so the shared handler does not keep this view alive.
        if (sHandler != null) {
            // Callbacks are removed while m_IsShow stays set, so onAttachedToWindow can restart
            // the loop.
            sHandler.removeCallbacks(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each showStat method shows its text at once instead of waiting up to a second for the next
     * tick, highlights its own header, resets the other three and records its tab number for run.
     */
    public final void showStatActor() {
        m_StatText.setText(getActorStat());
        m_StatHeadActor.setBackgroundColor(COLOR_HEAD_SELECTED_BACKGROUND);
        m_StatHeadNetwork.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadMPT.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadConfig.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_MsgType = 1;
    }

    /**
     * Same pattern for tab 2, the NET header.
     */
    public final void showStatNetwork() {
        m_StatText.setText(getNetworkStat());
        m_StatHeadActor.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadNetwork.setBackgroundColor(COLOR_HEAD_SELECTED_BACKGROUND);
        m_StatHeadMPT.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadConfig.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_MsgType = 2;
    }

    /**
     * Same pattern for tab 3, the NAT header.
     */
    public final void showStatMpt() {
        m_StatText.setText(getMPTStat());
        m_StatHeadActor.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadNetwork.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadMPT.setBackgroundColor(COLOR_HEAD_SELECTED_BACKGROUND);
        m_StatHeadConfig.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_MsgType = 3;
    }

    /**
     * Same pattern for tab 4, the CONF header.
     */
    public final void showStatConfig() {
        m_StatText.setText(getConfigStat());
        m_StatHeadActor.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadNetwork.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadMPT.setBackgroundColor(COLOR_HEAD_BACKGROUND);
        m_StatHeadConfig.setBackgroundColor(COLOR_HEAD_SELECTED_BACKGROUND);
        m_MsgType = 4;
    }

    /**
     * Called only from the static handler's cases.
     */
    private void setStatisticsText(String stat) {
        m_StatText.setText(stat);
    }

    /**
     * Source of the NET tab's text, read by showStatNetwork and by every refresh of tab 2; the
     * three getters below play the same role for tabs 1, 3 and 4.
     */
    private String getNetworkStat() {
        return null;
    }

    private String getActorStat() {
        return null;
    }

    private String getMPTStat() {
        return null;
    }

    private String getConfigStat() {
        return null;
    }

}
