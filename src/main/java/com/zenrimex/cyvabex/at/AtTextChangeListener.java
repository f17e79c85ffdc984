/*
 * Lets AtManager ask the editor to insert or delete text.
 */
package com.zenrimex.cyvabex.at;

public interface AtTextChangeListener {
    void onAddText(String ss, int startPos, int endPos);

    void onDeleteText(int startPos, int endPos);
}
