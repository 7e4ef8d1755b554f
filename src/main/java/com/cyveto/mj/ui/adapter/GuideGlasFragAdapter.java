/*
 * Shows glasses model names for a guide screen, with the selected one in the theme color and the
 * rest in the content color. The selection comes first from the stored glasses mode key through
 * updateDefault, and showGlasses can replace it. setDatas supplies the rows. Each change triggers
 * notifyDataSetChanged, so getView recolors every row. The adapter also serves as a click listener
 * that opens GlassSettingActivity.
 */
package com.cyveto.mj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.GlassesBean;
import com.cyveto.mj.bean.GlassesItemMode;
import com.cyveto.mj.business.glassesbusiness.GlassesManager;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.ui.activity.GlassSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideGlasFragAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<GlassesBean.DataBean> list = new ArrayList<>();
    private GlassesItemMode glassInfo;
    /**
     * Only its company, product and lens ids are read, in the row comparison.
     */
    private GlassesBean.DataBean glassesBean;
    private String manufactureID;
    private String productID;
    private String glassesID;

    public GuideGlasFragAdapter(Context context) {
        this.mContext = context;
        updateDefault();
    }

    public void setDatas(List<GlassesBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Builds the selection only while none exists yet, so a model chosen through showGlasses
     * survives later calls. A null lookup leaves everything unchanged and skips the refresh.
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
     * A null model puts every row in the content color on the next rebind.
     */
    public void showGlasses(GlassesBean.DataBean model) {
        this.glassesBean = model;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list from setDatas counts as zero rows.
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
     * The guide layout holds only a name view, so the holder keeps just that and the selection
     * shows through text color alone.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.glass_list_item_view_guide, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.glasses_item_second_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GlassesBean.DataBean model = (GlassesBean.DataBean) getItem(position);
        if (model != null) {
            holder.tv.setText(model.getGlass_name());
        }

        // Both branches set a color because a recycled view keeps the last one set. A row matches
        // only when all three ids are equal, so a row with the same lens id under another company
        // stays in the content color.
        if (null != glassesBean && glassesBean.getLens_id().equals(model.getLens_id()) && glassesBean.getProduct_id().equals(model.getProduct_id()) && glassesBean.getCompany_id().equals(model.getCompany_id())) {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.theme_main_color));
        } else {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.content_color));
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        mContext.startActivity(new Intent(mContext, GlassSettingActivity.class));
    }

    class ViewHolder {
        public TextView tv;
    }
}
