/*
 * Handles the refuse button of a ConfirmDialog. It dismisses the dialog first and then calls
 * refuseClick, so the callback runs after the dialog is already closed.
 */
package app.dialog;

import android.view.View;

import mapsdk.seeklane.com.SInterface.dialog.IDialog;

/**
 * 拒绝按钮的Listener
 */
public class RefuseClickListener implements View.OnClickListener {
    public final IDialog.OnConfirmDialogClick listener;
    public final ConfirmDialog dialog;

    public RefuseClickListener(ConfirmDialog confirmDialog, IDialog.OnConfirmDialogClick listener) {
        this.dialog = confirmDialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.refuseClick();
    }
}
