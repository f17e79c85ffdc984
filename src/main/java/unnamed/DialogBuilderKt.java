package unnamed;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;

import io.reactivex.Observable;

/**
 * Shows a confirm dialog from its builder, as RxBasicConfirmDialog: true for the first button, false
 * for the second.
 */
public final class DialogBuilderKt {

    private DialogBuilderKt() {
    }

    public static Observable<Boolean> show(ConfirmDialogBuilder builder) {
        return new RxBasicConfirmDialog.Builder(builder.fragmentManager)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setPositiveButtonText(builder.positiveText)
                .setNegativeButtonText(builder.negativeText)
                .setCancelable(builder.cancelable)
                .setGravity(builder.gravity)
                .setFragmentTag(builder.requestTag)
                .setButtonClickFunction(builder.positiveClickFunction)
                .setCustomPanelFunction(builder.customPanelFunction)
                .build()
                .request();
    }

    /**
     * The answer, or value when the dialog closed without one.
     */
    public static Observable<Boolean> defaultIfCancelled(Observable<Boolean> dialog, Boolean value) {
        return dialog.first(value).toObservable();
    }
}
