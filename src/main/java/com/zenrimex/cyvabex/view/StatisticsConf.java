package com.zenrimex.cyvabex.view;

import android.content.Context;

import com.zenrimex.cloud.JCConference;

/**
 * The statistics overlay of a conference: while shown, its text is the conference's statistics
 * (JCConference.getStatistics(), every participant's), refreshed each second.
 */
public class StatisticsConf extends StatisticsView {

    private final JCConference conf;

    /**
     * callId names the conference's call; the conference's own statistics already cover it.
     */
    public StatisticsConf(Context context, JCConference conf, String callId) {
        super(context);
        this.conf = conf;
    }

    @Override
    public void run() {
        m_StatText.setText(conf.getStatistics());
        if (isShow()) {
            sHandler.postDelayed(this, 1000);
        }
    }
}
