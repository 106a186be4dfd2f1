/* Stand-in for StyledDialog (com.hss01248.dialog, DialogUtil): real dialogs, written from this app's calls. */
package com.hss01248.dialog.interfaces;

public abstract class MyDialogListener {
    public abstract void onFirst();

    public abstract void onSecond();

    public void onCancle() {
    }

    /** Called with the input texts just before onFirst. */
    public void onGetInput(CharSequence input1, CharSequence input2) {
    }
}
