/*
 * Looks up the stored glasses key in GlassesManager and shows the manufacturer, product and lens
 * ids of the result. When the lookup returns null, it shows a not-chosen text instead.
 */
package com.cyveto.mj.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.GlassesItemMode;
import com.cyveto.mj.business.glassesbusiness.GlassesManager;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;

/**
 * The advanced settings of the chosen glasses: its company, product and lens.
 */
public class GlassSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glass_advanced_settings);
        GlassesItemMode chosen = GlassesManager.getInstance().getGlassesInfo(SettingSpBusiness.getInstance().getGlassesModeKey());
        ((TextView) findViewById(R.id.glasses_choose_status)).setText(chosen == null ? "未选择眼镜"
                : "厂商 " + chosen.getManufactureID() + "  型号 " + chosen.getProductID() + "  镜片 " + chosen.getGlassesID());
    }
}
