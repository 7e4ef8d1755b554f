/*
 * Hosts the VR screen: it registers each instance with the application, keeps the newest one in a
 * static field, and reads the "hierarchy" extra on every resume. Device attach and detach
 * callbacks become joystick state (a connected flag and a name) that is pushed through the
 * application's callback when one is set. Device names on a fixed list are skipped. A detach that
 * follows onPause updates state without being reported. Volume keys are swallowed.
 */
package com.cyveto.mj.unity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.mj.business.publicbusiness.WhiteCheckBusiness;
import com.cyveto.mj.util.stickutil.StickUtil;
import com.cyveto.zenralia.unity.ZenraliaVrActivity;

public class UnityActivity extends ZenraliaVrActivity {

  /**
   * Set in onCreate to the most recently created instance. It is null until the first onCreate and
   * is cleared when that instance is destroyed.
   */
  public static UnityActivity INSTANCE;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Assigned after super.onCreate; UnityGameBusiness reads this field as the context for
    // installing and launching packages.
    INSTANCE = this;
    BaseApplication.INSTANCE.addActivity(this);
    System.out.println("zl->UnityActivity:onCreate");
  }

  @Override
  protected void onResume() {
    // When the application reports no BFMJ5 connection, the send tracker is set to 0 before
    // super.onResume runs.
    if (!BaseApplication.INSTANCE.isBFMJ5Connection()) {
      BaseApplication.INSTANCE.setSendTracker(0);
    }
    super.onResume();
    // Clearing here means a detach after returning is reported again, even if no detach happened
    // while paused.
    manualDisconnectJoystick = false;
    BaseApplication.INSTANCE.bindDownloadService();
    // Read from the current intent, which onNewIntent replaces, so a new intent's value is seen on
    // the following resume; null when the extra is absent.
    hierarchyString = getIntent().getStringExtra("hierarchy");
    System.out.println("zl->UnityActivity:onResume");
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent calls, including the one in onResume, return the new intent.
    setIntent(intent);
    getIntent().putExtras(intent);
    System.out.println("zl->UnityActivity:onNewIntent");
  }

  private boolean manualDisconnectJoystick = false;

  @Override
  protected void onDestroy() {
    BaseApplication.INSTANCE.removeActivty(this);
    // Cleared only when this is still the newest instance, so destroying an older instance never
    // wipes a newer reference.
    if (INSTANCE == this) {
      INSTANCE = null;
    }
    super.onDestroy();
    System.out.println("zl->UnityActivity:onDestroy->Time:" + System.currentTimeMillis());
  }

  @Override
  protected void onPause() {
    // Marks the next joystick detach as caused by leaving the screen, so that detach is not
    // reported. The flag stays set until such a detach or the next resume clears it.
    manualDisconnectJoystick = true;
    super.onPause();
    System.out.println("zl->UnityActivity:onPause->Time:" + System.currentTimeMillis());
  }

  private String hierarchyString;

  /**
   * Returns the value read at the latest onResume; null before the first resume.
   */
  public String getHierarchyString() {
    return hierarchyString;
  }

  public void onZenraliaDeviceAttached(String deviceName) {
    System.out.println("zl->onZenraliaDeviceAttached:" + deviceName);
    // devices on these models that are not joysticks are ignored
    boolean isBfbtjoystick = false;
    // Attach is handled only when this check is true, while detach has no such check.
    if (StickUtil.blutoothEnble()) {
      String mobileModel = WhiteCheckBusiness.getMobileModel();
      if (deviceName.contains("msm8974-taiko-mtp-snd-card Button Jack") && "vivo Xplay3S".equals(
          mobileModel)) {
        isBfbtjoystick = true;
      } else if (deviceName.contains("zenralia5_BL")) {
        isBfbtjoystick = true;
      } else if (deviceName.contains("msm8939-snd-card-skuk Button Jack") && "M463C".equals(
          mobileModel)) {
        isBfbtjoystick = true;
      } else if (deviceName.contains("msm8974-ak4961-snd-card Button Jack") && "NX506J".equals(
          mobileModel)) {
        isBfbtjoystick = true;
      } else if (deviceName.contains("msm8974-taiko-mtp-snd-card Button Jack")
          && "A0001".equals(mobileModel)) {
        isBfbtjoystick = true;
      } else if (deviceName.contains("msm8974-taiko-mtp-snd-card Button Jack")
          && "Lenovo K920".equals(mobileModel)) {
        isBfbtjoystick = true;
      }
      // "zenralia5_BL" is skipped on any model. The button jacks are skipped only on their listed
      // model.
      if (!isBfbtjoystick) {
        StickUtil.isConnected = true;
        BaseApplication.INSTANCE.setJoystickName(deviceName);
        IAndroidCallback androidCallback = BaseApplication.INSTANCE.getIAndroidCallback();
        // Without a callback, the connected flag and the name are still updated, but nothing is
        // sent.
        if (androidCallback != null) {
          androidCallback.sendJoystickStatus(UnityPublicBusiness.getJoystickStatus());
        }
      }
    }
  }

  public void finish(){
    System.out.println("zl->UnityActivity:finish");
    super.finish();
  }

  public void onZenraliaDeviceDetached(String deviceName) {
    System.out.println("zl->UnityActivity.onZenraliaDeviceDetached:" + deviceName);
    // devices on these models that are not joysticks are ignored
    boolean isBfbtjoystick = false;
    // This list must match the one in onZenraliaDeviceAttached; otherwise a device skipped on
    // attach could clear the joystick state on detach.
    String mobileModel = WhiteCheckBusiness.getMobileModel();
    if (deviceName.contains("msm8974-taiko-mtp-snd-card Button Jack") && "vivo Xplay3S".equals(
        mobileModel)) {
      isBfbtjoystick = true;
    } else if (deviceName.contains("zenralia5_BL")) {
      isBfbtjoystick = true;
    } else if (deviceName.contains("msm8939-snd-card-skuk Button Jack") && "M463C".equals(
        mobileModel)) {
      isBfbtjoystick = true;
    } else if (deviceName.contains("msm8974-ak4961-snd-card Button Jack") && "NX506J".equals(
        mobileModel)) {
      isBfbtjoystick = true;
    } else if (deviceName.contains("msm8974-taiko-mtp-snd-card Button Jack") && "A0001".equals(
        mobileModel)) {
      isBfbtjoystick = true;
    } else if (deviceName.contains("msm8974-taiko-mtp-snd-card Button Jack") && "Lenovo K920".equals(
        mobileModel)) {
      isBfbtjoystick = true;
    }
    if (!isBfbtjoystick) {
      StickUtil.isConnected = false;
      BaseApplication.INSTANCE.setJoystickName("");
      // a disconnect following onPause is not reported
      if (manualDisconnectJoystick) {
        // State and name are already cleared above; only the report is skipped.
        manualDisconnectJoystick = false;
        return;
      }
      IAndroidCallback androidCallback = BaseApplication.INSTANCE.getIAndroidCallback();
      if (androidCallback != null) {
        androidCallback.sendJoystickStatus(UnityPublicBusiness.getJoystickStatus());
      }
    }
  }

  /**
   * Returning true consumes both volume keys so they never reach the default handling; all other
   * keys go to the superclass.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    //屏蔽音量键
    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }
}
