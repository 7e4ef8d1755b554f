/*
 * Android bound service that finds a matching USB tracker among the attached devices, opens it,
 * and passes its file descriptor to native code. It reports state to one remote client as JSON
 * strings over the client's callback. A client's resume detects and connects the device, starts
 * the sensor, and schedules a task every 2000 ms. That task pings the client, follows firmware
 * upgrade and reboot progress, handles plug-in and plug-out, and reports changes in working state
 * and flag bits. Pause, a failed heartbeat or destroy cancel the shared static timer, and the
 * binder methods and the timer task share the state fields.
 */
package com.cyveto.zenralia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenraliaSDKService extends Service {
	public static final String TAG = "VrService";

	/**
	 * Set by clientResume and cleared by pause; a second resume with no pause in between first
	 * runs pause.
	 */
	private boolean isResumed = false;
	/**
	 * Set by startUpgrade. The timer clears it, either moving to isRebooting when native reports a
	 * reboot or dropping both when native stops upgrading. The binder's isUpgrading() reports true
	 * while either field is set, which holds back sensorSuccess and sensorStarted.
	 */
	private boolean isUpgrading = false;
	private boolean isRebooting = false;
	private boolean isWorking = false;
    /**
     * Masks tested against GetFlags(): bit 24 is reported as HMDLowPower and bit 25 as
     * HMDJoystick.
     */
    static final long FLAG_HMD_LOW_POWER = 1 << 24;
    static final long FLAG_HMD_JOYSTICK = 1 << 25;
	/**
	 * Last flags seen by the timer; it starts at 0, so the first nonzero GetFlags() reports each
	 * set bit as a change.
	 */
	private long flags = 0;
	/**
	 * Set on a successful open and reset to 0 on release; getVID/getPID return them, so 0 means no
	 * open connection.
	 */
	private int currentVID = 0;
	private int currentPID = 0;
	/**
	 * Replaced on every clientResume and never cleared by pause, so reportMsg still reaches the
	 * last client after a pause.
	 */
	private IServiceResponse clientCallback;
	private String clientPackageName;
	private String currentGlassName;
	private UsbInterface usbInterface;
	private UsbDeviceConnection usbDeviceConnection;
	private UsbManager mUsbManager;
	/**
	 * Static and guarded by g_DeviceTimerSync; one timer is shared by every instance of the
	 * service.
	 */
	private static Timer g_DeviceTimer;

	public native void OnNativeCreate();
	public native void OnNativeDestroy();
	public native void StartUpgrade(byte[] firmwareData, int size);
	public native boolean IsUpgrading();
	public native float GetUpgradeProgress();
	public native boolean IsRebooting();
	public native boolean IsWorking();
	public native void ConnectUsb(String devname, int fd, int vid, int pid);
	public native void ReleaseUsb();
	public native int GetMCUVersion();
	public native int GetBLEVersion();
	public native String GetSN();
	public native void StartSensor(String packagename);
	public native void StopSensor();
	public native long GetFlags();
	public static native void SendSensorData(float[] sensordata, double ts);
	public static native void StartMobileSensor();
	public static native void StopMobileSensor();
	
	static {
		System.loadLibrary("mojingservice");
	}

	/**
	 * Each row is a vendor id and product id pair, and a device matches only when both equal one
	 * row.
	 */
	static final int[][] SENSORIDS_LIST = { 
		{ 11561, 4097 },
		{ 44113, 4417 }
	};

	/**
	 * Returns the first listed device that matches a pair and has USB permission, or null if there
	 * is none. A match without permission breaks only the inner loop, so the scan goes on with the
	 * next device. Devices are visited in HashMap order, so with two matches either may win.
	 */
	private UsbDevice detectDevice() {
		HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
		for (UsbDevice device : deviceList.values()) {
			for (int[] idsPair : SENSORIDS_LIST) {
				if (device.getVendorId() == idsPair[0]
						&& device.getProductId() == idsPair[1]) {
					if (mUsbManager.hasPermission(device)) {
						return device;
					} else {
						break;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Does nothing if a connection is already open, so callers release first to switch devices. If
	 * openDevice returns null, the ids stay unchanged and native code is not told.
	 */
	private void connectUsb(UsbDevice foundDevice) {
		if (usbDeviceConnection == null) {
			usbDeviceConnection = mUsbManager.openDevice(foundDevice);
			if (usbDeviceConnection != null) {
				currentVID = foundDevice.getVendorId();
				currentPID = foundDevice.getProductId();

				Log.d(TAG,"ConnectUsb...");
				ConnectUsb(foundDevice.getDeviceName(), usbDeviceConnection.getFileDescriptor(), currentVID, currentPID);
			}
		}
	}

	/**
	 * Clears the ids and tells native code to drop the device before closing the connection whose
	 * descriptor it holds. Nulling the field makes connectUsb and the timer treat the device as
	 * absent.
	 */
	private void releaseUsb() {
		if (usbDeviceConnection != null) {
			currentVID = 0;
			currentPID = 0;
			ReleaseUsb();
			usbDeviceConnection.close();
			usbDeviceConnection = null;
		}
	}

	/**
	 * Any exception from the callback counts as a dead client: it pauses and returns false so the
	 * current tick stops. With no callback set it returns true.
	 */
	private boolean clientCheckHeartBeat() {
		JSONObject eventJson = new JSONObject();
		try {
			eventJson.put("Name", "HeartBeat");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			if(clientCallback != null) clientCallback.event(eventJson.toString());
		} catch (Exception e) {
			Log.d(TAG,"Client dead.");
			pause();
			return false;
		}
		return true;
	}

	/**
	 * Static lock for g_DeviceTimer and for the whole body of each timer tick.
	 */
	private static Object g_DeviceTimerSync = new Object();

	private static void cancelDeviceTimer() {
		synchronized (g_DeviceTimerSync) {
			if (g_DeviceTimer != null) {
				g_DeviceTimer.cancel();
				g_DeviceTimer = null;
			}
		}
	}

	/**
	 * The timer is cancelled before the sensor stops, so no later tick restarts it. Resetting
	 * isWorking means the next resume's ticks report HMDWorking again if native says working.
	 */
	private void pause() {
		Log.d(TAG,"Service paused");
		cancelDeviceTimer();
		isWorking = false;
		isResumed = false;
		StopSensor();
	}

	/**
	 * Handed to every client by onBind; all its methods read or change the service's fields.
	 */
	ZenraliaSDKAIDLService.Stub mBinder = new ZenraliaSDKAIDLService.Stub() {
		public void clientResume(String dataResume, IServiceResponse iServiceResponse) throws RemoteException {
			JSONObject jsonObj;
			clientCallback = iServiceResponse;

			// Pausing here also cancels the timer, so only one periodic task runs after this
			// resume.
			if (isResumed) {
				Log.d(TAG,"Service resume: not paused last time.");
				pause();
			}
			isResumed = true;

			// Asks native code directly; during an upgrade the device is not touched, but the
			// timer below is still scheduled.
			if (!IsUpgrading()) {
				try {
					// Release first because connectUsb skips when a connection exists, and the
					// device may have changed since the last resume.
					releaseUsb();

					UsbDevice hmdTracker = detectDevice();
					// dataResume must be JSON with a PackageName string. Otherwise the
					// JSONException skips the rest, so neither sensorSuccess nor sensorFailed is
					// sent, though the connection was already released.
					JSONObject jsonObject = new JSONObject(dataResume);
					clientPackageName = jsonObject.getString("PackageName");
					Log.d(TAG,"clientResume executed: " + clientPackageName);

					jsonObj = new JSONObject();
					if (hmdTracker != null) {
						Log.d(TAG,"Resume VID: " + hmdTracker.getVendorId() + ", PID: " + hmdTracker.getProductId() + ", Path: " + hmdTracker.getDeviceName());

						connectUsb(hmdTracker);
						StartSensor(clientPackageName);

						// GlassName is vendor and product id in decimal joined by a colon; vendor
						// 1 and product 2 give "1:2".
						currentGlassName = "" + hmdTracker.getVendorId() + ":" + hmdTracker.getProductId();
						// This is the binder's isUpgrading(), true while an upgrade or reboot is
						// tracked.
						if (!isUpgrading()) {
							try {
								jsonObj.put("GlassName", currentGlassName);
								jsonObj.put("PackageName", clientPackageName);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							iServiceResponse.sensorSuccess(jsonObj.toString());
						}

						JSONObject eventJson = new JSONObject();
						try {
							eventJson.put("Name", "HMDTracker");
							eventJson.put("State", true);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						clientCallback.event(eventJson.toString());
					} else {
						Log.d(TAG,"HMDTracker not exists.");
						try {
							jsonObj.put("PackageName", clientPackageName);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						iServiceResponse.sensorFailed(jsonObj.toString());

						JSONObject eventJson = new JSONObject();
						try {
							eventJson.put("Name", "HMDTracker");
							eventJson.put("State", false);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						clientCallback.event(eventJson.toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.w(TAG,"Upgrading. Don't start sensor.");
			}

			// The first tick runs at once, and each later one starts 2000 ms after the previous
			// one ends.
			synchronized (g_DeviceTimerSync) {
			if (g_DeviceTimer == null) {
				g_DeviceTimer = new Timer();
			}
			g_DeviceTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					synchronized (g_DeviceTimerSync) {
						// A tick that began before a cancel finished sees null here and exits.
						if (g_DeviceTimer == null)
							return;

						if(!clientCheckHeartBeat()) return;

						// When native reports a reboot, the state moves to rebooting and HMDUpload
						// is sent. If native is neither rebooting nor upgrading, the upgrade
						// counts as failed: the sensor restarts if connected and HMDUpgrade is
						// sent with Result false.
						if (isUpgrading) {
							if (IsRebooting()) {
								Log.d(TAG,"Upload complete.");
								isUpgrading = false;
								isRebooting = true;
								try {
									JSONObject eventJson  = new JSONObject();
									try {
										eventJson.put("Name", "HMDUpload");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if(clientCallback != null) clientCallback.event(eventJson.toString());
								} catch (RemoteException e) {
									e.printStackTrace();
								}
							} else if (!IsUpgrading()) {
								Log.d(TAG,"Upgrade failed.");
								isUpgrading = false;
								isRebooting = false;
								if (usbDeviceConnection != null) {
									StartSensor(clientPackageName);
								}
								try {
									JSONObject eventJson  = new JSONObject();
									try {
										eventJson.put("Name", "HMDUpgrade");
										eventJson.put("Result", false);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if(clientCallback != null) clientCallback.event(eventJson.toString());
								} catch (RemoteException e) {
									e.printStackTrace();
								}
							}
						}

						// check hmd tracker
						UsbDevice hmdTracker = detectDevice();
						// Connection open but device gone: the client is told sensorStopped, the
						// sensor stops, the device is released, and HMDTracker false is sent.
						if (usbDeviceConnection != null) {
							if (hmdTracker == null) {
								try {
									Log.d(TAG,"HMD plug out");
									if(clientCallback != null) clientCallback.sensorStopped();
									StopSensor();
									releaseUsb();
									JSONObject eventJson = new JSONObject();
									try {
										eventJson.put("Name", "HMDTracker");
										eventJson.put("State", false);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									if(clientCallback != null) clientCallback.event(eventJson.toString());
								} catch (RemoteException e) {
									e.printStackTrace();
								}
							}
						} else {
							// No connection but a device found: it is connected the same way
							// clientResume does, and sensorStarted is sent only outside an upgrade
							// or reboot.
							if (hmdTracker != null) {
								try {
									Log.d(TAG,"HMD plug in VID: " + hmdTracker.getVendorId() +
											", PID: " 	+ hmdTracker.getProductId() + ", Path: " + hmdTracker.getDeviceName());

									connectUsb(hmdTracker);
									StartSensor(clientPackageName);
									currentGlassName = "" + hmdTracker.getVendorId() + ":" + hmdTracker.getProductId();
									{
										JSONObject eventJson = new JSONObject();
										try {
											eventJson.put("Name", "HMDTracker");
											eventJson.put("State", true);
										} catch (JSONException e1) {
											e1.printStackTrace();
										}
										if(clientCallback != null) clientCallback.event(eventJson.toString());
									}

									if (!isUpgrading()) {
										JSONObject jsonObj = new JSONObject();
										try {
											jsonObj.put("GlassName", currentGlassName);
											jsonObj.put("PackageName", clientPackageName);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										if(clientCallback != null) clientCallback.sensorStarted(jsonObj.toString());
									}
								} catch (RemoteException e) {
									e.printStackTrace();
								}
							}
						}

						// Runs once native stops reporting a reboot that the timer had recorded,
						// with the device connected. It restarts the sensor and reports
						// sensorStarted and HMDUpgrade with Result true.
						if (usbDeviceConnection != null && isRebooting && !IsRebooting()) {
							Log.d(TAG,"Reboot complete.");
							isRebooting = false;
							StartSensor(clientPackageName);
							try {
								JSONObject jsonObj = new JSONObject();
								try {
									jsonObj.put("GlassName", currentGlassName);
									jsonObj.put("PackageName", clientPackageName);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if(clientCallback != null) clientCallback.sensorStarted(jsonObj.toString());
								JSONObject eventJson = new JSONObject();
								try {
									eventJson.put("Name", "HMDUpgrade");
									eventJson.put("Result", true);
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								if(clientCallback != null) clientCallback.event(eventJson.toString());
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}

						// check HMD working state.
						if (isWorking != IsWorking()) {
							// isWorking flips to match native, so HMDWorking is sent only on a
							// change.
							isWorking = !isWorking;
							try {
								JSONObject eventJson = new JSONObject();
								try {
									eventJson.put("Name", "HMDWorking");
									eventJson.put("State", isWorking);
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								if(clientCallback != null) clientCallback.event(eventJson.toString());
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}

						// check HMD flags.
				        long newFlags = GetFlags();
				        if (flags != newFlags) {
				        	// XOR keeps only the bits that changed: going from 0 to 1<<24 gives a
				        	// low-power event with State true and no joystick event.
				        	long newFlagsDiff = newFlags ^ flags;
				        	if ((newFlagsDiff & FLAG_HMD_LOW_POWER) != 0) {
								try {
									JSONObject eventJson = new JSONObject();
									try {
										eventJson.put("Name", "HMDLowPower");
										eventJson.put("State", (newFlags & FLAG_HMD_LOW_POWER) != 0);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									if(clientCallback != null) clientCallback.event(eventJson.toString());
								} catch (RemoteException e) {
									e.printStackTrace();
								}
				        	}
				        	if ((newFlagsDiff & FLAG_HMD_JOYSTICK) != 0) {
								try {
									JSONObject eventJson = new JSONObject();
									try {
										eventJson.put("Name", "HMDJoystick");
										eventJson.put("State", (newFlags & FLAG_HMD_JOYSTICK) != 0);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									if(clientCallback != null) clientCallback.event(eventJson.toString());
								} catch (RemoteException e) {
									e.printStackTrace();
								}
				        	}
				        	// Stored even when only other bits changed, and those changes send no
				        	// event.
				        	flags = newFlags;
				        }
					}
				}
			}, 0, 2000);
			}
		}

		@Override
		public void clientPause(String dataPause) throws RemoteException {
			try {
				JSONObject jsonObject = new JSONObject(dataPause);
				String startPack = jsonObject.getString("PackageName");
				Log.d(TAG,"clientPause executed: " + startPack);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			pause();
		}

		@Override
		public int getVID() throws RemoteException {
			// Reads the id stored by connectUsb, not the device.
			return currentVID;
		}

		@Override
		public int getPID() throws RemoteException {
			return currentPID;
		}

		@Override
		public int getMCUVersion() throws RemoteException {
			return GetMCUVersion();
		}

		@Override
		public int getBLEVersion() throws RemoteException {
			return GetBLEVersion();
		}

		@Override
		public String getSN() throws RemoteException {
			return GetSN();
		}

		@Override
		public boolean startUpgrade(String filename) throws RemoteException {
			boolean result = true;
			if (!isUpgrading()) {
				File f = new File(filename);
				byte[] data = new byte[(int) f.length()];
				try {
					FileInputStream in = new FileInputStream(f);
					in.read(data);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				StartUpgrade(data, (int) f.length());
				isUpgrading = true;
				isRebooting = false;
			} else {
				result = false;
			}
			return result;
		}

		@Override
		public float getUpgradeProgress() throws RemoteException {
			return GetUpgradeProgress();
		}

		@Override
		public boolean isUpgrading() throws RemoteException {
			// True from a successful startUpgrade until the timer sees failure or reboot
			// completion.
			return isUpgrading || isRebooting;
		}

		@Override
		public boolean getHMDJoystickState() throws RemoteException {
			// Reflects the flags the timer last stored, not a live native read, so it is false
			// until a tick sees the bit.
			return (flags & FLAG_HMD_JOYSTICK) != 0;
		}

		@Override
		public boolean getHMDLowPowerState() throws RemoteException {
			return (flags & FLAG_HMD_LOW_POWER) != 0;
		}
	};

	public ZenraliaSDKService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// detectDevice and connectUsb rely on this manager, so it must be set before any client
		// resumes.
		mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
		OnNativeCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The timer is cancelled before release so no tick can reconnect the device while the
		// service is torn down.
		cancelDeviceTimer();
		releaseUsb();
		OnNativeDestroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Wraps msg in an HMDMsg event for the last client. It does nothing without one, and a remote
	 * failure is only logged, unlike the heartbeat, which pauses.
	 */
	public void reportMsg(String msg) {
		JSONObject eventJson = new JSONObject();
		try {
			eventJson.put("Name", "HMDMsg");
			eventJson.put("Msg", msg);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if(clientCallback != null) {
			try {
				clientCallback.event(eventJson.toString());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
