/*
 * Reports the position chosen in a selection dialog to its listener.
 */
package com.lordatia.ishequ.controller;

public interface ChoosePlantDialogCallBack {
    void choose(int position);
}
