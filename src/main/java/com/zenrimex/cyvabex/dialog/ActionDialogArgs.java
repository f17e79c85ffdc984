package com.zenrimex.cyvabex.dialog;

import android.os.Bundle;

import java.util.ArrayList;

import unnamed.ev7;
import unnamed.x3d;

public final class ActionDialogArgs {
    /**
     * Builds dialog arguments under the keys "title" and "actions".
     */
    public static Bundle build(String title, ArrayList actions) {
        return x3d.b(new ev7("title", title), new ev7("actions", actions));
    }
}
