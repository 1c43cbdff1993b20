/*
 * Static helpers that SeeklaneSensorController calls to find out whether Bluetooth is enabled and
 * whether any location source is on, each reading system services from the given context.
 */
package mapsdk.seeklane.com.sensor;

import app.log.Logger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;

public class SensorOpenCheck
{
	static public boolean checkBeaconOpen(Context context)
	{
		final BluetoothManager bluetoothManager =
				(BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		// A missing Bluetooth service or adapter reads as off, just like a disabled adapter.
		if(bluetoothManager == null)
		{
			Logger.log("不支持蓝牙");
			return false;
		}
		BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
		if (mBluetoothAdapter == null)
		{
			Logger.log("mBluetoothAdapter == null");
			return false;
		}
		else
		{
			if (!mBluetoothAdapter.isEnabled())
			{
				return false;
			}
			else
			{
				Logger.log("蓝牙本来已经打开");
				return true;
			}
		}
	}

	static public boolean checkGpsOpen(Context context)
	{
		LocationManager locationManager
				= (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// gps定位方式的判断
		boolean gpsProvider = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 网络定位方式的判断
		boolean networkProvider = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Either provider counts as on: GPS off with network location on still returns true.
		return gpsProvider || networkProvider;
	}
}
