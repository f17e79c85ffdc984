package com.zenrimex.cyvabex.conf.redial;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

/**
 * Calls an ended conference again (redial) or rejoins it, for the redial page.
 */
public class ConfRedialPresenter {

    private final ConfRedialModule module;
    private IConfRedialView view;

    public ConfRedialPresenter(ConfInfo confInfo) {
        module = new ConfRedialModule(confInfo);
    }

    public void onAttachView(IConfRedialView view) {
        this.view = view;
    }

    public void onDetachView() {
        view = null;
    }

    public void redial() {
        module.redial();
    }

    public void rejoin() {
        module.rejoin();
    }
}
