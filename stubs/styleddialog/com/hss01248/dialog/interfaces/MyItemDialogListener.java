/* Stand-in for StyledDialog (com.hss01248.dialog, DialogUtil): real dialogs, written from this app's calls. */
package com.hss01248.dialog.interfaces;

public abstract class MyItemDialogListener {
    public abstract void onItemClick(CharSequence text, int position);
}
