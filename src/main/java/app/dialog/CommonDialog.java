/*
 * Builds the location-services dialog from a layout holding beacon, GPS and location switches plus
 * a dismiss label, and exposes these views as public fields so callers can attach listeners. The
 * constructor finds the views, so the setters below can be called on any constructed dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import mapsdk.seeklane.com.R;
import mapsdk.seeklane.com.view.SwitchView;

/**
 * 定位服务 Dialog
 */
public class CommonDialog extends Dialog {

    public SwitchView beaconSwitch, gpsSwitch, locationSwitch;
    public TextView dismissTv;

    public CommonDialog(Context context) {
        super(context, R.style.Dialog_Tao);
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.t_dialog_commom);
        setCanceledOnTouchOutside(false);
        beaconSwitch = findViewById(R.id.beacon_switch);
        gpsSwitch = findViewById(R.id.gps_switch);
        locationSwitch = findViewById(R.id.location_switch);
        dismissTv = findViewById(R.id.dismiss_tv);
    }

    public void setGpsOpened(boolean isOpened) {
        gpsSwitch.setOpened(isOpened);
        // Turning a switch on also locks it against touch and clicks. Passing false later does not
        // unlock it, so a switch once shown as on stays locked in this dialog.
        if (isOpened){
            gpsSwitch.setTouchAndClickable(false);
            gpsSwitch.setClickable(false);
        }
    }

    public void setLocationOpened(boolean isOpened) {
        locationSwitch.setOpened(isOpened);
        if (isOpened){
            locationSwitch.setTouchAndClickable(false);
            locationSwitch.setClickable(false);
        }
    }

    public void setBeaconOpened(boolean isOpened) {
        beaconSwitch.setOpened(isOpened);
        if (isOpened){
            beaconSwitch.setTouchAndClickable(false);
            beaconSwitch.setClickable(false);
        }
    }
}
