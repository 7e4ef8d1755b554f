/*
 * Lets the user pick one pair of glasses, either by tapping a row in the official list or by
 * scanning a code that is passed back through callBackUpdate. Both paths clear the selected flag
 * on every item in datas, mark one DataBean as selected, pass it to the adapter and keep it in
 * model. On save, the chosen bean's company, product and lens ids are turned into a key. That key
 * is stored in settings and the choice is reported before the activity closes with a slide
 * animation.
 */
package com.cyveto.mj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.GlassesBean;
import com.cyveto.mj.bean.GlassesItemMode;
import com.cyveto.mj.business.glassesbusiness.GlassesManager;
import com.cyveto.mj.business.publicbusiness.ReportBusiness;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.ui.activity.CodeScanActivity;
import com.cyveto.mj.ui.adapter.GlassesFragAdapter;

import java.util.List;

/**
 * 眼镜设置
 */
public class GlassesFragment extends BaseFragment implements View.OnClickListener {

    private View rootView ;
    private TextView scanTV ;
    private ListView officialListView,otherListView;
    private GlassesFragAdapter adapter;
    private List<GlassesBean.DataBean> datas;

    /**
     * This is the current choice and stays null until a row is tapped or a scanned key matches.
     */
    private GlassesBean.DataBean model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_glasses,null) ;
        initView();
        return rootView;
    }

    private void initView(){
        scanTV = (TextView) rootView.findViewById(R.id.glasses_scan);
        scanTV.setOnClickListener(this);

        officialListView = (ListView) rootView.findViewById(R.id.glasses_official_listview);
        otherListView = (ListView) rootView.findViewById(R.id.glasses_other_listview);

        adapter = new GlassesFragAdapter(getActivity());
        // The list is kept here so that a tapped position can be mapped back to its bean.
        datas = GlassesManager.getInstance().getShowList() ;
        adapter.setDatas(datas);
        officialListView.setAdapter(adapter);
        rootView.findViewById(R.id.glasses_setting_save).setOnClickListener(this);

        officialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing first leaves at most one row flagged. For example, if row 0 is selected
                // and row 2 is tapped, row 0 is cleared and then row 2 is set.
                updateList();
                model = datas.get(position);
                model.setIsSelected(true);
                adapter.showGlasses(model);
            }
        });
    }

    private void updateList(){
        // A null or empty list is skipped and nothing changes.
        if (datas!=null && datas.size()>0){
            for (int i = 0; i < datas.size(); i++) {
                GlassesBean.DataBean item = datas.get(i);
                if (item.isSelected()){
                    item.setIsSelected(false);
                }
            }
        }
    }

    public void callBackUpdate(String key) {
        // The adapter is null until onCreateView has run, so a scan result that arrives earlier is
        // ignored.
        if (adapter!=null) {
            updateList();
            GlassesItemMode model = GlassesManager.getInstance().getGlassesInfo(key);
            // When the key is unknown, updateList has already cleared the flags, so no row stays
            // selected while model keeps its previous value.
            if (model == null) return;
            // This bean goes to the adapter and becomes the model that 保存 stores; datas are not
            // changed by it.
            GlassesBean.DataBean bean = new GlassesBean.DataBean();
            bean.setCompany_id(model.getManufactureID());
            bean.setProduct_id(model.getProductID());
            bean.setLens_id(model.getGlassesID());
            bean.setIsSelected(true);
            adapter.showGlasses(bean);
            this.model = bean;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.glasses_scan :    //扫一扫
                Intent intent = new Intent(getActivity(), CodeScanActivity.class);
                intent.putExtra("from","GlassesView");
                getActivity().startActivity(intent);
                break;
            case R.id.glasses_setting_save :    //保存
                // Without a selection nothing is stored or reported, but the toast and the finish
                // still run.
                if (model != null) {
                    // The stored key is built from the three ids, so a bean made from a scan saves
                    // the same way as a tapped row.
                    String key = GlassesManager.getInstance().getKeyFromIds(model.getCompany_id(), model.getProduct_id(), model.getLens_id());
                    SettingSpBusiness.getInstance().setGlassesModeKey(key);
                    reportClick(model);
                }
                Toast.makeText(getActivity(),"设置已保存",Toast.LENGTH_SHORT).show();
                getActivity().finish();
                // This call comes straight after finish so that the push-up animations replace the
                // default exit transition.
                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
        }
    }

    /**
     * The bean is reported under the "gc_alter" tag only when it is saved.
     */
    private void reportClick(GlassesBean.DataBean glassBean){
        // GlassesBean.DataBean glassBean 描述了上报的眼镜
        ReportBusiness.getInstance().reportGlassesClick(glassBean, "gc_alter");
    }
}
