/*
 * Keeps a settings dialog in step with three device conditions (Bluetooth on, a location provider
 * on, location permission granted) and starts and stops beacon and location feeds on request. The
 * constructor reads the permission state, builds both sensors, checks both switches and shows
 * CommonDialog if any condition is off. The host is expected to pass its permission results and
 * resume events to onRequestPermissionsResult and onResume, which refresh the dialog's switches
 * after the user returns from a system screen. Start methods are guarded by already-started flags
 * and pass sensor events to the single SensorDataListener. Call outcomes go back as JSON strings
 * through callBackToWebView.
 */
package mapsdk.seeklane.com.sensor;

import app.log.Logger;
import app.permission.PermissionConstants;
import app.dialog.CommonDialog;
import app.dialog.ConfirmClickListener;
import app.dialog.ConfirmDialog;
import app.dialog.BeaconSwitchListener;
import app.dialog.GpsSwitchListener;
import app.dialog.LocationSwitchListener;
import app.dialog.DismissClickListener;
import app.dialog.RefuseClickListener;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import mapsdk.seeklane.com.CommandResult;
import mapsdk.seeklane.com.SInterface.dialog.IDialog;
import mapsdk.seeklane.com.entity.BeaconStatus;
import mapsdk.seeklane.com.entity.Geolocation;
import mapsdk.seeklane.com.entity.SBeacon;
import mapsdk.seeklane.com.entity.SignalStatus;
import mapsdk.seeklane.com.sensor.beaconSensor.BeaconSensor;
import mapsdk.seeklane.com.sensor.geoLocationSensor.GeoLocationSensor;

import org.json.JSONException;
import org.json.JSONObject;

public class SeeklaneSensorController
{
	/**
	 * REQUEST_CODE goes with the runtime permission request; the other three go with
	 * startActivityForResult, yet all four are handled in onRequestPermissionsResult.
	 */
	public static final int REQUEST_CODE = 9111;//权限检测
	public static final int BEACON_RESULT_CODE = 9112;
	public static final int GPS_RESULT_CODE = 9113;
	public static final int LOCATION_RESULT_CODE = 9114;

	public GeoLocationSensor locationSensor = null;//gps数据获取
	public BeaconSensor beaconSensor = null;//beacon数据获取

	public PermissionCheck permissionCheck = null;

	public Context _context;
	public Activity _activity;

	public final String permissionCheckText = "需要打开位置权限才可以搜索到蓝牙设备\n";
	public final String sensorCheckText = "需要打开蓝牙和GPS(位置)才能正确定位，是否马上跳转到设置页面打开相关功能";
	public final String beaconCheckText = "需要打开蓝牙才能正确定位，是否马上跳转到设置页面打开相关功能";
	public final String gpsCheckText = "需要打开GPS(位置)才能正确定位，是否马上跳转到设置页面打开相关功能";
	public String TAG = SeeklaneSensorController.class.getSimpleName();
	/**
	 * Cached switch states, refreshed by checkSensorOpenStatus, by onResume only while the dialog
	 * is showing, by startBeaconScan (beacon) and by each gpsHandler tick (GPS); startGps reads
	 * gpsOpen without rechecking it.
	 */
	public boolean beaconOpen = false;
	public boolean gpsOpen = false;
	public boolean permissionIsAgree = false;
	/**
	 * Stop guards against double starts; the matching stop method clears each flag, and nothing
	 * else does.
	 */
	public boolean beaconAlreadyStart = false;
	public boolean gpsAlreadyStart = false;
	/**
	 * Set by stopGps so that a pending gpsHandler poll ends instead of retrying or restarting.
	 */
	public boolean gpsForceStop = false;
	public boolean needCheckPermission = true;
	public boolean needToastTipPermission = true;
	public String beaconOpenTip = "";
	public String gpsOpenTip = "";
	public String locationPermissionTip = "";
	/**
	 * The constructor has already checked everything, so the first onResume after creation is
	 * skipped.
	 */
	public boolean firstCreate = true;

	public CommonDialog seeklaneDialog = null;
	public ConfirmDialog locationDialog = null;

	public SeeklaneSensorController(Context context)
	{
		this._context = context;
		// The context must be an Activity, because the cast throws otherwise; the activity is
		// needed for startActivityForResult and the permission request.
		this._activity = (Activity)context;
		seeklaneDialog = new CommonDialog(context);
		locationDialog = new ConfirmDialog(context);
		Logger.log(TAG,"SeeklaneSensorController初始化！");
		// Order matters: checkSensorOpenStatus reads permissionIsAgree, which initPermission sets.
		// sensorReadyListener is still null at this point, so the onReady call inside the check
		// does nothing during construction.
		initPermission();
		initSensor();
		checkSensorOpenStatus();
		Logger.log(TAG,"SeeklaneSensorController初始化+checkSensorOpenStatus");
	}

	//以下是传感器相关封装
	private void initSensor()
	{
		// The sensors get the application context, while the dialogs keep the activity context
		// they need for display.
		locationSensor = new GeoLocationSensor(_context.getApplicationContext());
		beaconSensor = new BeaconSensor(_context.getApplicationContext());
	}

	//以下是权限相关操作
	private void initPermission()
	{
		permissionCheck = new PermissionCheck(_activity,PermissionConstants.permissions, REQUEST_CODE);
		permissionIsAgree = permissionCheck.getPermissionStatus();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case REQUEST_CODE:
				Logger.log(TAG,"onRequestPermissionsResult: REQUEST_CODE");
				break;
			case BEACON_RESULT_CODE:
				Logger.log(TAG,"onRequestPermissionsResult: BEACON_RESULT_CODE");
				break;
			case GPS_RESULT_CODE:
				Logger.log(TAG,"onRequestPermissionsResult: GPS_RESULT_CODE");
				break;
			case LOCATION_RESULT_CODE:
				Logger.log(TAG,"onRequestPermissionsResult: LOCATION_RESULT_CODE");
				break;
			default:
				break;
		}
		if (requestCode == REQUEST_CODE)
		{
			// Only the first result is read, and an empty array, as from a cancelled request,
			// counts as a refusal.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				//用户同意
				Logger.log(TAG,"request (REQUEST_CODE)location permission页面返回：同意！");
				seeklaneDialog.setLocationOpened(true);
			}
			else
			{
				//用户拒绝
				Logger.log(TAG,"request (REQUEST_CODE)location permission页面返回：拒绝！");
				seeklaneDialog.setLocationOpened(false);
				// On refusal the settings dialog is hidden and a confirm dialog takes its place;
				// both of its buttons bring the settings dialog back.
				seeklaneDialog.dismiss();
				IDialog.OnConfirmDialogClick confirmListener = new IDialog.OnConfirmDialogClick()
				{
					@Override
					public void confirmClick()
					{
						seeklaneDialog.show();
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// A "package:" URI opens this app's own details page, where the user can
						// grant the permission by hand.
						intent.setData(Uri.parse("package:" + _activity.getPackageName()));
						_activity.startActivityForResult(intent, LOCATION_RESULT_CODE);
					}

					@Override
					public void refuseClick()
					{
						seeklaneDialog.show();
					}
				};
				locationDialog.confirmTv.setOnClickListener(new ConfirmClickListener(locationDialog,confirmListener));
				locationDialog.refuseTv.setOnClickListener(new RefuseClickListener(locationDialog,confirmListener));
				locationDialog.show();
			}
		}
		else if (requestCode == BEACON_RESULT_CODE)
		{
			// The Bluetooth, GPS and location-settings screens report through this same path, and
			// their outcome is read from grantResults like a permission result.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				//用户同意
				Logger.log(TAG,"beacon开关页面返回了：同意");
				seeklaneDialog.setBeaconOpened(true);
			}
			else
			{
				//用户拒绝
				Logger.log(TAG,"beacon开关页面返回了：拒绝");
				seeklaneDialog.setBeaconOpened(false);
			}
		}
		else if (requestCode == GPS_RESULT_CODE)
		{
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				//用户同意
				Logger.log(TAG,"gps开关页面返回了：同意");
				seeklaneDialog.setGpsOpened(true);
			}
			else
			{
				//用户拒绝
				Logger.log(TAG,"gps开关页面返回了：拒绝");
				seeklaneDialog.setGpsOpened(false);
			}
		}
		else if (requestCode == LOCATION_RESULT_CODE)
		{
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				//用户同意
				Logger.log(TAG,"request location permission页面返回了：同意");
				seeklaneDialog.setLocationOpened(true);
			}
			else
			{
				//用户拒绝
				Logger.log(TAG,"request location permission页面返回了：拒绝");
				seeklaneDialog.setLocationOpened(false);
			}
		}
	}

	public void onResume()
	{
		//阻止第一次启动时触发该逻辑
		if (firstCreate)
		{
			firstCreate = false;
			return;
		}
		Logger.log(TAG,"SeeklaneSensorController onResume dialog的show权限" + seeklaneDialog.isShowing());
		// Nothing is rechecked unless the dialog is up. For example, beacon on, GPS off and
		// permission granted leave it open with only the GPS switch shown as off; all three on
		// dismiss it.
		if (seeklaneDialog.isShowing())
		{
			beaconOpen = SensorOpenCheck.checkBeaconOpen(_context);
			gpsOpen = SensorOpenCheck.checkGpsOpen(_context);
			permissionIsAgree = permissionCheck.getPermissionStatus();
			Logger.log(TAG,"SeeklaneSensorController onResume permission:("+beaconOpen+";"+gpsOpen+";"+permissionIsAgree+")");
			if (beaconOpen && gpsOpen && permissionIsAgree)
			{//仅当三个都开启的时候才不显示，只要有关闭的时候就显示
				seeklaneDialog.dismiss();
			}
			else
			{
				if (beaconOpen)
				{
					seeklaneDialog.setBeaconOpened(true);
				}
				else
				{
					seeklaneDialog.setBeaconOpened(false);
				}
				if (gpsOpen)
				{
					seeklaneDialog.setGpsOpened(true);
				}
				else
				{
					seeklaneDialog.setGpsOpened(false);
				}
				if (permissionIsAgree)
				{
					seeklaneDialog.setLocationOpened(true);
				}
				else
				{
					seeklaneDialog.setLocationOpened(false);
				}
			}
		}
	}

	public void destroy()
	{
		beaconSensor.destroy();
		locationSensor.destroy();
		// Drops any queued GPS poll so that the handler cannot call startGps after the sensors are
		// destroyed.
		gpsHandler.removeCallbacksAndMessages(null);
	}

	// 检测传感器开启状态，如果有关闭的，则给出相应的打开建议
	private void checkSensorOpenStatus()
	{
		beaconOpen = SensorOpenCheck.checkBeaconOpen(_context);
		gpsOpen = SensorOpenCheck.checkGpsOpen(_context);
		// Only a listener already registered is told here; one set later is told by
		// setSensorReadyListener.
		if (sensorReadyListener != null)
		{
			sensorReadyListener.onReady();
		}
		checkPermissionNeedShow();
	}

	//创建设置开关项提示dialog
	private void createSettingsDialog()
	{
		// Each switch sends the user to a different place: Bluetooth to the enable request, GPS to
		// location settings, and location to the runtime permission prompt. Their outcomes come
		// back through onRequestPermissionsResult.
		final IDialog.OnCommonDialogClick listener = new IDialog.OnCommonDialogClick()
		{
			@Override
			public void beaconOpen()
			{
				Logger.log(TAG,"seeklaneDialog beacon开关按钮点击了!");
				// The standard system request that asks the user to turn Bluetooth on.
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				_activity.startActivityForResult(enableBtIntent, BEACON_RESULT_CODE);
			}

			@Override
			public void gpsOpen()
			{
				Logger.log(TAG,"seeklaneDialog gps按钮点击了!");
				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				_activity.startActivityForResult(intent, GPS_RESULT_CODE);
			}

			@Override
			public void locationOpen()
			{
				Logger.log(TAG,"seeklaneDialog location按钮点击了!");
				permissionCheck.requestPermissions(_activity, REQUEST_CODE,PermissionConstants.permissions);
			}
		};

		seeklaneDialog.beaconSwitch.setOnClickListener(new BeaconSwitchListener(seeklaneDialog,listener));
		seeklaneDialog.gpsSwitch.setOnClickListener(new GpsSwitchListener(seeklaneDialog,listener));
		seeklaneDialog.locationSwitch.setOnClickListener(new LocationSwitchListener(seeklaneDialog,listener));
		// The dismiss control just closes the dialog; the next onResume does not reopen it, since
		// onResume only acts while it is showing.
		seeklaneDialog.dismissTv.setOnClickListener(new DismissClickListener(seeklaneDialog));
		seeklaneDialog.show();
	}

	//检查是否要弹出权限不足提示框
	private void checkPermissionNeedShow()
	{
		Logger.log(TAG,"beacon is:"+beaconOpen+";gps is:"+gpsOpen);
		Logger.log(TAG,"permissionIsAgree is:"+permissionIsAgree);
		if (beaconOpen)
		{
			seeklaneDialog.setBeaconOpened(true);
		}
		else
		{
			seeklaneDialog.setBeaconOpened(false);
		}
		if (gpsOpen)
		{
			seeklaneDialog.setGpsOpened(true);
		}
		else
		{
			seeklaneDialog.setGpsOpened(false);
		}
		if (permissionIsAgree)
		{
			seeklaneDialog.setLocationOpened(true);
		}
		else
		{
			seeklaneDialog.setLocationOpened(false);
		}
		// Any single condition off is enough to show the dialog, whose switches were set just
		// above.
		if (!beaconOpen || !gpsOpen || !permissionIsAgree)
		{
			createSettingsDialog();
		}
	}

	public void setNeedToastTipPermission(boolean needToastTipPermission)
	{
		this.needToastTipPermission = needToastTipPermission;
	}


	public void setNeedCheckPermission(boolean needCheckPermission)
	{
		this.needCheckPermission = needCheckPermission;
	}

	//JSCallBack的统一处理方法
	public void callBackToWebView(CommandResult callback, String success, String fail)
	{
		// A null callback means no reply. A non-null success wins: "ok" becomes
		// {"success":"ok","complete":"ok"}; otherwise fail fills "fail" and "complete".
		if (callback != null)
		{
			JSONObject jsonObject = new JSONObject();
			try
			{
				if(success != null)
				{
					jsonObject.put("success", success);
					jsonObject.put("complete", success);
					callback.onCommandResult(jsonObject.toString());
				}
				else
				{
					jsonObject.put("fail", fail);
					jsonObject.put("complete", fail);
					callback.onCommandResult(jsonObject.toString());
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
	}

	public void setLocationPermissionTip(String locationPermissionTip)
	{
		this.locationPermissionTip = locationPermissionTip;
	}

	public void setGpsOpenTip(String gpsOpenTip)
	{
		this.gpsOpenTip = gpsOpenTip;
	}

	public void setBeaconOpenTip(String beaconOpenTip)
	{
		this.beaconOpenTip = beaconOpenTip;
	}

	//设置Location数据回调精度
	public void setLocationAccuracy(int accuracy)
	{
		// Both setters pass through to the location sensor; the null checks only matter before
		// initSensor has run.
		if(locationSensor != null)
		{
			locationSensor.setAccuracy(accuracy);
		}
	}

	//设置Location数据回调功耗
	public void setLocationPower(int power)
	{
		if (locationSensor != null)
		{
			locationSensor.setPower(power);
		}
	}

	//beacon接口
	public void startBeaconScan(CommandResult callback)
	{
		// The previous cached state is kept so that only transitions are reported. Going from on
		// to off sends BeaconStatus(1,0) and a failure reply; going from off to on sends
		// BeaconStatus(0,1) before starting.
		boolean beaconOpenLastTime = beaconOpen;
		beaconOpen = SensorOpenCheck.checkBeaconOpen(_context);
		if (!beaconOpen)
		{
			callBackToWebView(callback, null, "蓝牙未打开");
			if(beaconOpenLastTime && sensorDataListener != null)
			{
				sensorDataListener.onStatusChange(new BeaconStatus(1,0));
			}
			return;
		}
		if(!beaconOpenLastTime && sensorDataListener != null)
		{
			sensorDataListener.onStatusChange(new BeaconStatus(0,1));
		}
		// A repeated start returns without calling back, so only the first caller gets the
		// sensor's reply.
		if(beaconAlreadyStart)
		{
			return;
		}
		beaconAlreadyStart = true;
		beaconSensor.start(callback);
		// The forwarders read sensorDataListener at event time, so a listener set after the scan
		// starts still receives data.
		beaconSensor.setBeaconDataListener(new BeaconSensor.BeaconDataListener()
		{
			@Override
			public void onDataChange(SBeacon sBeacon)
			{
				if (sensorDataListener != null)
				{
					sensorDataListener.onBeaconData(sBeacon);
				}
			}

			@Override
			public void onStatusChange(BeaconStatus status)
			{
				if (sensorDataListener!= null)
				{
					sensorDataListener.onStatusChange(status);
				}
			}

			@Override
			public void onSignalChange(SignalStatus signalStatus)
			{
				if (sensorDataListener != null)
				{
					sensorDataListener.onSignalChange(signalStatus);
				}
			}
		});
	}

	public void stopBeaconScan(CommandResult callback)
	{
		beaconSensor.stop(callback);
		// Clearing the flag lets the next startBeaconScan start the sensor again.
		beaconAlreadyStart = false;
	}

	//gps接口
	public void startGps(CommandResult callback)
	{
		// This uses the cached gpsOpen without rechecking it. If GPS is off, the failure is
		// reported at once and gpsHandler polls every 5000 ms with the same callback. When GPS
		// comes on, it calls startGps again. Each call made while GPS is off starts its own
		// polling chain, and later chains stop at gpsAlreadyStart. A start clears an earlier stopGps.
		if (!gpsOpen)
		{
			gpsForceStop = false;
			callBackToWebView(callback, null, "Gps功能未打开");
			Message message = new Message();
			message.obj = callback;
			gpsHandler.sendMessageDelayed(message, 5000);
			Logger.log(TAG,"gpsOpen is false，无法开启GPS数据回调");
			return;
		}
		// A poll that finds GPS on ends here if a start has already happened, which stops extra
		// polling chains.
		if(gpsAlreadyStart)
		{
			return;
		}
		Logger.log(TAG,"startGps触发了!!!");
		gpsAlreadyStart = true;
		locationSensor.start(callback);
		// The listener is attached after start, so location events raised before this line have no
		// forwarder.
		locationSensor.setGeoDataListener(new GeoLocationSensor.GeoDataListener()
		{
			@Override
			public void onChange(Geolocation location)
			{
				if (sensorDataListener != null)
				{
					Logger.log(TAG,"sensorDataListener emitLocation----" + location.toString());
					sensorDataListener.onGpsData(location);
				}
			}
		});
		// Each start clears the flag, so polls end without retrying only while GPS stays stopped.
		gpsForceStop = false;
	}

	/**
	 * Built while the object's fields are set up, so it runs callbacks on the constructing
	 * thread's Looper, which that thread must have. Each tick rechecks GPS, exits if stopGps was
	 * called, restarts startGps with the stored callback once GPS is on, or else schedules another
	 * tick in 5000 ms.
	 */
	public Handler gpsHandler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			gpsOpen = SensorOpenCheck.checkGpsOpen(_context);
			// The cached gpsOpen is updated even when the poll is abandoned.
			if (gpsForceStop){return true;}
			if(gpsOpen)
			{
				CommandResult receiveCallback = (CommandResult)msg.obj;
				startGps(receiveCallback);
			}
			else
			{
				Logger.log(TAG,"gpsOpen is false，开启轮询");
				Message message = new Message();
				message.obj = msg.obj;
				gpsHandler.sendMessageDelayed(message,5000);
			}
			return true;
		}
	});

	public void stopGps(CommandResult callback)
	{
		locationSensor.stop(callback);
		gpsAlreadyStart = false;
		// Any queued poll sees this flag on its next tick and ends; a later startGps clears it.
		gpsForceStop = true;
	}

	//回调函数
	public interface SensorDataListener
	{
		void onBeaconData(SBeacon sBeacon);
		void onGpsData(Geolocation location);
		void onStatusChange(BeaconStatus status);
		void onSignalChange(SignalStatus signalStatus);
	}

	public interface SensorReadyListener
	{
		void onReady();
	}

	/**
	 * Only one receiver is kept; while it is null, beacon, status, signal and location events are
	 * dropped.
	 */
	public SensorDataListener sensorDataListener = null;

	public SensorReadyListener sensorReadyListener = null;

	public void setSensorDataListener(SensorDataListener listener)
	{
		this.sensorDataListener = listener;
	}

	public void setSensorReadyListener(SensorReadyListener listener)
	{
		this.sensorReadyListener = listener;
		// The constructor's check has already run, so a listener set now hears onReady at once.
		if (sensorReadyListener != null)
		{
			sensorReadyListener.onReady();
		}
	}

}
