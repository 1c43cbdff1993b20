/*
 * Closes the given CommonDialog when clicked, without calling any dialog callback.
 */
package app.dialog;

import android.view.View;

/**
 * 取消按钮的Listener
 */
public class DismissClickListener implements View.OnClickListener {
    public final CommonDialog dialog;
    public DismissClickListener(CommonDialog commonDialog) {
        this.dialog = commonDialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
