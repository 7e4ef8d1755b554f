/*
 * Lists glasses models by name and marks the selected one with a check image and a visible
 * settings link that opens GlassSettingActivity. The selection starts from the glasses mode key
 * stored in settings, resolved through GlassesManager in updateDefault, and showGlasses can
 * replace it. setDatas supplies the rows. Each change calls notifyDataSetChanged, so getView
 * compares every row against the selected bean again.
 */
package com.cyveto.mj.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.cyveto.mj.ui.activity.GlassSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class GlassesFragAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Starts empty; setDatas may still store null, which the count, item and id methods treat as
     * no rows.
     */
    private List<GlassesBean.DataBean> list = new ArrayList<>();
    private GlassesItemMode glassInfo;
    /**
     * The selected model; getView reads only its company, product and lens ids.
     */
    private GlassesBean.DataBean glassesBean;
    private String manufactureID;
    private String productID;
    private String glassesID;

    public GlassesFragAdapter(Context context) {
        this.mContext = context;
        updateDefault();
    }

    public void setDatas(List<GlassesBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Builds the selection from the stored key only while none exists, so a model set by
     * showGlasses survives later calls and is only rebound. A null lookup changes nothing and
     * skips the refresh.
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
                GlassesBean.DataBean bean = glassesBean;
                bean.setCompany_id(manufactureID);
                bean.setProduct_id(productID);
                bean.setLens_id(glassesID);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Passing null clears every mark on the next rebind.
     */
    public void showGlasses(GlassesBean.DataBean model) {
        this.glassesBean = model;
        notifyDataSetChanged();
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
     * Rows are recycled through the holder in the view's tag, and both branches below set
     * visibility so a reused row never keeps an old mark.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.glass_list_item_view_second, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.glasses_item_second_img);
            holder.tv = (TextView) convertView.findViewById(R.id.glasses_item_second_name);
            holder.setting = (TextView)convertView.findViewById(R.id.glasses_setting_detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GlassesBean.DataBean model = (GlassesBean.DataBean) getItem(position);
        if (model != null) {
            holder.tv.setText(model.getGlass_name());
        }
       // A row counts as selected only when all three ids match; for example, the same company and
       // product with a different lens id leaves the mark hidden.
       if (null != glassesBean && glassesBean.getLens_id().equals(model.getLens_id()) && glassesBean.getProduct_id().equals(model.getProduct_id()) && glassesBean.getCompany_id().equals(model.getCompany_id())) {
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setImageResource(R.drawable.local_video_sort_right);
            holder.setting.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.GONE);
           holder.setting.setVisibility(View.GONE);
        }
        // Every row shares this adapter as its listener, and onClick ignores the row, since the
        // link is visible only on the selected one.
        holder.setting.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        mContext.startActivity(new Intent(mContext, GlassSettingActivity.class));
    }

    class ViewHolder {
        public ImageView img;
        public TextView tv;
        public TextView setting;
    }
}
