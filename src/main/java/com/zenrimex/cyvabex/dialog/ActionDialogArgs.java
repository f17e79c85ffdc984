/*
 * Packs a dialog title and its action list into a Bundle under the keys "title" and "actions".
 */
package com.zenrimex.cyvabex.dialog;

import android.os.Bundle;

import java.util.ArrayList;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class ActionDialogArgs {
    public static Bundle build(String title, ArrayList actions) {
        return BundleKt.bundleOf(new Pair("title", title), new Pair("actions", actions));
    }
}
