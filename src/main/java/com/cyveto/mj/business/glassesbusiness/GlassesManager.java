package com.cyveto.mj.business.glassesbusiness;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyveto.mj.bean.GlassesBean;
import com.cyveto.mj.bean.GlassesItemMode;
import com.cyveto.mj.business.publicbusiness.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The glasses catalogue (assets/glasses.json) and the glasses key: "company-product-lens". The
 * QR code on a pair of glasses reads "glasses://company/product/lens".
 */
public class GlassesManager {

    private static final String TAG = "GlassesManager";
    private static final String KEY_SEPARATOR = "-";
    private static final String CODE_PREFIX = "glasses://";
    private static GlassesManager instance;

    public static synchronized GlassesManager getInstance() {
        if (instance == null) {
            instance = new GlassesManager();
        }
        return instance;
    }

    /** The catalogue's JSON, read from the assets once. */
    private String catalogue;

    /** A fresh copy of the catalogue, none selected; screens mark their selection on it. */
    public List<GlassesBean.DataBean> getShowList() {
        try {
            if (catalogue == null) {
                InputStream in = BaseApplication.INSTANCE.getAssets().open("glasses.json");
                ByteArrayOutputStream json = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    json.write(buffer, 0, n);
                }
                in.close();
                catalogue = json.toString("UTF-8");
            }
            return JSON.parseObject(catalogue, GlassesBean.class).getData();
        } catch (Exception e) {
            Log.e(TAG, "glasses catalogue unreadable: " + e);
            return new ArrayList<GlassesBean.DataBean>();
        }
    }

    public String getKeyFromIds(String companyId, String productId, String lensId) {
        return companyId + KEY_SEPARATOR + productId + KEY_SEPARATOR + lensId;
    }

    /** The ids of a key of the catalogue, null for any other key. */
    public GlassesItemMode getGlassesInfo(String key) {
        for (GlassesBean.DataBean model : getShowList()) {
            if (getKeyFromIds(model.getCompany_id(), model.getProduct_id(), model.getLens_id()).equals(key)) {
                return new GlassesItemMode(model.getCompany_id(), model.getProduct_id(), model.getLens_id());
            }
        }
        return null;
    }

    /** The key of a scanned glasses code, "" when the code names no glasses of the catalogue. */
    public String getGenerationGlassKey(Context context, String code) {
        if (code == null || !code.startsWith(CODE_PREFIX)) {
            return "";
        }
        String[] ids = code.substring(CODE_PREFIX.length()).split("/");
        if (ids.length != 3) {
            return "";
        }
        String key = getKeyFromIds(ids[0], ids[1], ids[2]);
        return getGlassesInfo(key) == null ? "" : key;
    }
}
