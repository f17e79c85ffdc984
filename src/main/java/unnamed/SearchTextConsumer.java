/*
 * Reacts to a Boolean event on an edit-text dialog, with the action chosen by kind. Kind 0
 * delivers the input text to the result listener, and kind 2 delivers an empty string instead.
 * Kind 1 and any other kind dismiss the dialog. Delivery is skipped when no listener is set.
 */
package unnamed;

public final class SearchTextConsumer implements io.reactivex.functions.Consumer {
  public final int kind;
  public final EditTextDialogFragment fragment;

  public SearchTextConsumer(EditTextDialogFragment editTextDialogFragment, int i) {
    this.kind = i;
    this.fragment = editTextDialogFragment;
  }

  @Override
  public final void accept(Object obj) {
    int i = this.kind;
    EditTextDialogFragment editTextDialogFragment = this.fragment;
    // The event must be a Boolean or this cast throws, although its value is never read.
    Boolean bool = (Boolean) obj;
    switch (i) {
      case 0:
        String text = TextValues.asString(editTextDialogFragment.inputView.getText());
        DialogResult dialogResult = editTextDialogFragment.resultListener;
        if (dialogResult != null) {
          dialogResult.deliver(text);
          return;
        }
        return;
      case 1:
        editTextDialogFragment.dismissDialog();
        return;
      case 2:
        DialogResult dialogResult2 = editTextDialogFragment.resultListener;
        if (dialogResult2 != null) {
          dialogResult2.deliver("");
          return;
        }
        return;
      default:
        editTextDialogFragment.dismissDialog();
        return;
    }
  }
}
