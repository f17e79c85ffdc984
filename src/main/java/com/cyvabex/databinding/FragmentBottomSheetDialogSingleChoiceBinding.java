/*
 * Abstract base for the single-choice bottom sheet's binding: its subclass finds the RecyclerView
 * in the inflated tree and passes it to this constructor, which keeps it in a final field.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_bottom_sheet_dialog_single_choice (normally generated): the single-choice bottom sheet: its list of rows.
 */
public abstract class FragmentBottomSheetDialogSingleChoiceBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentBottomSheetDialogSingleChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
