package mapsdk.seeklane.com.SInterface.dialog;

/**
 * Clicks of the sensor settings dialog and of the confirm dialog.
 */
public interface IDialog {
    interface OnCommonDialogClick {
        void beaconOpen();

        void gpsOpen();

        void locationOpen();
    }

    interface OnConfirmDialogClick {
        void confirmClick();

        void refuseClick();
    }
}
