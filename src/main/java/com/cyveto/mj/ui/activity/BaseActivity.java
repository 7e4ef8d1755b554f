/*
 * Common base of the screens. It adds nothing to FragmentActivity, which supplies the support
 * fragment manager that ControlSettingActivity uses.
 */
package com.cyveto.mj.ui.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
