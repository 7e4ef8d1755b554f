package com.cyveto.mj.pubblico.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.cyveto.mj.business.permissionbusiness.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityGroupTest {

    @Test
    public void asksForTheDeniedPermissionsOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        MainActivityGroup activity = Robolectric.buildActivity(MainActivityGroup.class).setup().get();
        assertArrayEquals(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.ALL_PERMISSIONS);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivityGroup.class).setup().get()).getLastRequestedPermission());
    }
}
