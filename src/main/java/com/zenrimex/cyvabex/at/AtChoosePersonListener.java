/*
 * Callback asking for a person to be picked after an @ is typed.
 */
package com.zenrimex.cyvabex.at;

public interface AtChoosePersonListener {
    void onChooseAtPerson();
}
