/*
 * Wraps either a section header string or one ConfScheduledLog as a SectionEntity row, so a single
 * list can mix headers and log entries.
 */
package com.zenrimex.cyvabex.conf.scheduled.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;

public class ConfScheduleBean extends SectionEntity<ConfScheduledLog> {

    public ConfScheduleBean(String header) {
        super(true, header);
    }

    public ConfScheduleBean(ConfScheduledLog confScheduledLog) {
        super(confScheduledLog);
    }

}
