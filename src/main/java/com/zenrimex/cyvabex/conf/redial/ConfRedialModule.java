/*
 * Holds one ConfInfo and forwards the two retry actions to the ConfManager singleton, with redial
 * sent as recreate.
 */
package com.zenrimex.cyvabex.conf.redial;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.manager.ConfManager;

public class ConfRedialModule {

    public final ConfInfo confInfo;

    public ConfRedialModule(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }

    public void redial() {
        ConfManager.getInstance().recreate(confInfo);
    }

    public void rejoin() {
        ConfManager.getInstance().rejoin(confInfo);
    }
}
