/*
 * Holds a one-element list of fixed guides, and findByType returns that stranger reminder guide
 * whatever type string it is given.
 */
package com.zenrimex.cyvabex.calllog.guide;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class GuideFixedHelpers {

    public static final List<GuideFixedAbstract> sGuideFixedList = CollectionsKt.arrayListOf(
            new StrangerReminderGuideImpl()
    );

    public static GuideFixedAbstract findByType(String type) {
        return sGuideFixedList.get(0);
    }

}
