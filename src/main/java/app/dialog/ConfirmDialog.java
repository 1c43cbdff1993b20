/*
 * Builds a two-button confirmation dialog from its layout and exposes the confirm and refuse
 * labels, which ConfirmClickListener and RefuseClickListener act on.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import mapsdk.seeklane.com.R;

/**
 * 确认 Dialog
 */
public class ConfirmDialog extends Dialog {

    public TextView confirmTv;
    public TextView refuseTv;


    public ConfirmDialog(Context context) {
        super(context, R.style.Dialog_Tao);
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.t_confirm_dialog);
        // Outside touches do not close the dialog, so one of the two buttons closes it.
        setCanceledOnTouchOutside(false);
        this.confirmTv = findViewById(R.id.confirm_confirm_tv);
        this.refuseTv = findViewById(R.id.confirm_refuse_tv);
    }


}
