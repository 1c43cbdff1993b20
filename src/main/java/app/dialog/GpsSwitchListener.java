/*
 * Forwards a tap on the GPS switch to the caller's callback: it logs the tap, then calls gpsOpen.
 * The switch's shown state is set separately through CommonDialog.setGpsOpened.
 */
package app.dialog;

import android.view.View;

import mapsdk.seeklane.com.SInterface.dialog.IDialog;
import app.log.Logger;

/**
 * GPS开关功能的Listener
 */
public class GpsSwitchListener implements View.OnClickListener {
    public final IDialog.OnCommonDialogClick listener;//点击事件
    public GpsSwitchListener(CommonDialog commonDialog, IDialog.OnCommonDialogClick mListener) {
        this.listener = mListener;
    }
    @Override
    public void onClick(View v) {
        Logger.log("AcmeDialog", "gpsSwitch.setOnClickListener onClick");
        listener.gpsOpen();
    }
}
