/*
 * Lists glasses models by name and shows a check image on the one matching the glasses mode saved
 * in settings. updateDefault resolves the saved key through GlassesManager into a bean holding
 * company, product and lens ids, and getView compares each row against that bean. setDatas
 * supplies the rows. Nothing here lets a caller pick another model, so the mark follows the stored
 * setting alone.
 */
package com.cyveto.mj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.GlassesBean;
import com.cyveto.mj.bean.GlassesItemMode;
import com.cyveto.mj.business.glassesbusiness.GlassesManager;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;

import java.util.ArrayList;
import java.util.List;

public class GlassesListAdapter extends BaseAdapter {

    private Context mContext;
    private List<GlassesBean.DataBean> list = new ArrayList<>();
    /**
     * Built and owned by this adapter; only updateDefault writes it.
     */
    private GlassesBean.DataBean glassesBean;
    private String manufactureID;
    private String productID;
    private String glassesID;

    public GlassesListAdapter(Context context) {
        this.mContext = context;
        updateDefault();
    }

    public void setDatas(List<GlassesBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Overwrites all three ids on every call, so calling it after the stored setting changes moves
     * the check mark. If the lookup returns null, the previous selection and rows stay as they
     * were.
     */
    public void updateDefault() {
        String key = SettingSpBusiness.getInstance().getGlassesModeKey();
        GlassesItemMode glassInfo = GlassesManager.getInstance().getGlassesInfo(key);
        if (glassInfo != null) {
            this.manufactureID = glassInfo.getManufactureID();
            this.productID = glassInfo.getProductID();
            this.glassesID = glassInfo.getGlassesID();
            if (null == glassesBean) {
                glassesBean = new GlassesBean.DataBean();
            }
            glassesBean.setCompany_id(manufactureID);
            glassesBean.setProduct_id(productID);
            glassesBean.setLens_id(glassesID);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        return null == list ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return null == list ? 0 : position;
    }

    /**
     * Recycled rows reuse the tagged holder; image visibility is set in both branches, so a reused
     * row drops an old check mark.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.glass_list_item_view, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.glasses_item_img);
            holder.tv = (TextView) convertView.findViewById(R.id.glasses_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GlassesBean.DataBean model = (GlassesBean.DataBean) getItem(position);
        if (model != null) {
            holder.tv.setText(model.getGlass_name());
        }
        // A row is marked only when company, product and lens ids are all equal; for example, a
        // row that differs only in product id stays unmarked.
        if (null != glassesBean && glassesBean.getLens_id().equals(model.getLens_id()) && glassesBean.getProduct_id().equals(model.getProduct_id()) && glassesBean.getCompany_id().equals(model.getCompany_id())) {
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setImageResource(R.drawable.local_video_sort_right);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView img;
        public TextView tv;
    }
}
