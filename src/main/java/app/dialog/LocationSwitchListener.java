/*
 * Forwards a tap on the location switch to the caller's callback: it logs the tap, then calls
 * locationOpen. The switch's shown state is set separately through CommonDialog.setLocationOpened.
 */
package app.dialog;

import android.view.View;

import mapsdk.seeklane.com.SInterface.dialog.IDialog;
import app.log.Logger;

/**
 * 定位开关功能的Listener
 */
public class LocationSwitchListener implements View.OnClickListener {
    public final IDialog.OnCommonDialogClick listener;
    public LocationSwitchListener(CommonDialog commonDialog, IDialog.OnCommonDialogClick mListener) {
        this.listener = mListener;
    }
    @Override
    public void onClick(View v) {
        Logger.log("AcmeDialog", "locationSwitch.setOnClickListener onClick");
        listener.locationOpen();
    }
}
