/*
 * Forwards a tap on the beacon switch to the caller's callback: it logs the tap, then calls
 * beaconOpen. The switch's shown state is set separately through CommonDialog.setBeaconOpened.
 */
package app.dialog;

import android.view.View;

import mapsdk.seeklane.com.SInterface.dialog.IDialog;
import app.log.Logger;

/**
 * Beacon开关功能的Listener
 */
public class BeaconSwitchListener implements View.OnClickListener {
    public final IDialog.OnCommonDialogClick listener;
    public BeaconSwitchListener(CommonDialog commonDialog, IDialog.OnCommonDialogClick mListener) {
        this.listener = mListener;
    }

    @Override
    public void onClick(View v) {
        Logger.log("AcmeDialog", "beaconSwitch.setOnClickListener onClick");
        listener.beaconOpen();
    }
}
