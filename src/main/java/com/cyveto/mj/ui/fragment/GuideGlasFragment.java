/*
 * Android guide fragment that lets the user pick a glasses model from a list, either by tapping a
 * row or by scanning a code. initViews binds the fragment to the shared scan-result listener and
 * fills the adapter with GlassesManager's show list. A tap and a matched scan both clear every
 * selected flag, then mark one item and keep it as model. "Next" stores that model's key in
 * settings and asks GuideActivity to change to page 2. Scan results come back through
 * onScanResult, and the binding made during view creation is removed in onDestroy.
 */
package com.cyveto.mj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.GlassesBean;
import com.cyveto.mj.bean.GlassesItemMode;
import com.cyveto.mj.business.glassesbusiness.GlassesManager;
import com.cyveto.mj.business.spbusiness.SettingSpBusiness;
import com.cyveto.mj.ui.activity.CodeScanActivity;
import com.cyveto.mj.ui.activity.GuideActivity;
import com.cyveto.mj.ui.adapter.GuideGlasFragAdapter;
import com.cyveto.mj.ui.listeners.GlassesScanResultListener;
import com.cyveto.mj.ui.popwindows.GuideNoGlasPopWindow;

import java.util.List;

public class GuideGlasFragment extends BaseFragment  implements View.OnClickListener, GlassesScanResultListener.ScanResultListener {


    private ListView glassesListview;
    private GuideGlasFragAdapter adapter;
    private List<GlassesBean.DataBean> datas;
    private GlassesBean.DataBean model;//last user select glasses
    private RadioButton noGlassesTV;
    private RadioButton nextTV;
    private LinearLayout scanLayout;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root element are not
        // applied.
        rootView = inflater.inflate(R.layout.frag_guide_glas,null);
        initViews();
        return rootView;
    }

    private void initViews(){
        // Registers this fragment so scanned codes reach onScanResult; onDestroy undoes this with
        // unBind.
        GlassesScanResultListener.getInstance().onBind(this);
        adapter = new GuideGlasFragAdapter(getActivity());
        // Selection state lives in the isSelected flag of each DataBean, so the adapter and this
        // fragment share it through these items.
        datas = GlassesManager.getInstance().getShowList();
        glassesListview = (ListView) rootView.findViewById(R.id.guide_glasses_listview);
        adapter.setDatas(datas);
        glassesListview.setAdapter(adapter);
        noGlassesTV = (RadioButton)rootView.findViewById(R.id.guide_no_glasses);
        noGlassesTV.setOnClickListener(this);
        nextTV = (RadioButton)rootView.findViewById(R.id.guide_glasses_next);
        nextTV.setOnClickListener(this);
        scanLayout = (LinearLayout)rootView.findViewById(R.id.guide_scan_glas_layout);
        scanLayout.setOnClickListener(this);
        glassesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the old flags before marking the new row, so tapping row 3 after row 1
                // leaves only row 3 selected.
                updateList();
                model = datas.get(position);
                model.setIsSelected(true);
                adapter.showGlasses(model);
            }
        });
    }

    @Override
    public void onScanResult(String code) {
        updateAfterScan(code);
    }
    private void updateAfterScan(String dataCode) {
        if(!TextUtils.isEmpty(dataCode)) {
            // An empty key means the code matched no known glasses, and the user sees an error
            // toast; an empty scanned code is ignored with no message.
            String key = GlassesManager.getInstance().getGenerationGlassKey(null, dataCode);
            if (!TextUtils.isEmpty(key)) {
                // The key is saved before the list is refreshed, so it stays saved even when the
                // adapter does not exist yet or no row matches.
                SettingSpBusiness.getInstance().setGlassesModeKey(key);
                callBackUpdate(key);
            } else {
                Toast.makeText(getActivity(), "扫描数据错误！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Does nothing until the view has created the adapter. A key with no glasses info, or one that
     * matches no item, only clears the selection.
     */
    public void callBackUpdate(String key) {
        if(adapter != null) {
            GlassesItemMode itemMode = GlassesManager.getInstance().getGlassesInfo(key);
            updateList();
            // With model cleared, pressing Next after an unmatched key writes nothing and leaves
            // the saved key as it is.
            model = null;
            adapter.notifyDataSetChanged();
            if(itemMode != null) {
                // The selections were cleared above; this pass marks the match. If several items
                // match, the last one becomes model.
                for(int i = 0; i < datas.size(); i++) {
                    GlassesBean.DataBean item = datas.get(i);
                    if(item.getCompany_id().equals(itemMode.getManufactureID())
                            && item.getLens_id().equals(itemMode.getGlassesID())
                            && item.getProduct_id().equals(itemMode.getProductID())) {
                        model = item;
                        model.setIsSelected(true);
                        adapter.showGlasses(model);
                    }
                }
            }
        }
    }

    private void updateList(){
        // A null or empty list is left alone, so callers need no check of their own.
        if(datas != null && datas.size() > 0){
            for(int i  = 0;i<datas.size();i++){
                GlassesBean.DataBean item  = datas.get(i);
                if(item.isSelected()){
                    item.setIsSelected(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id ==R.id.guide_no_glasses){
            showDialog();
        }else if(id==R.id.guide_glasses_next){
            // With no selection, no key is written, but the guide still moves on.
            if(model != null){
                String id1 = GlassesManager.getInstance().getKeyFromIds(model.getCompany_id(),model.getProduct_id(),model.getLens_id());
                SettingSpBusiness.getInstance().setGlassesModeKey(id1);
            }
            // getActivity is null once the fragment is detached; the cast expects the host to be
            // GuideActivity.
            if(getActivity() != null) {
                ((GuideActivity) getActivity()).changeFrag(2);
            }
        }else if(id ==R.id.guide_scan_glas_layout){
            Intent intent = new Intent(getActivity(),CodeScanActivity.class);
            intent.putExtra("from", "GlassesView");
            getActivity().startActivity(intent);
        }

    }

    private void showDialog(){
        GuideNoGlasPopWindow popWindow = new GuideNoGlasPopWindow(getActivity());
        // Shown centered in the window; the button only supplies the window the popup attaches to.
        popWindow.showAtLocation(noGlassesTV, Gravity.CENTER,0,0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the shared listener so later scans no longer reach a
        // destroyed fragment.
        GlassesScanResultListener.getInstance().unBind(this);
    }
}
