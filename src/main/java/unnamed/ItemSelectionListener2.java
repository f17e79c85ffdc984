/*
 * A one-method callback that receives an integer item position.
 */
package unnamed;

public interface ItemSelectionListener2 {
    void onItemSelected(int position);
}
