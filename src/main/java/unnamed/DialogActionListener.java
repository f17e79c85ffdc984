package unnamed;

/**
 * A screen that acts on the actions of its dialogs.
 */
public interface DialogActionListener {
    void onDialogAction(int action);
}
