package com.cyveto.mj.ui.fragment;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.cyveto.mj.business.publicbusiness.BaseApplication;
import com.cyveto.mj.pubblico.activity.MainActivityGroup;

/**
 * Base of the app's fragments. rootView is kept across view re-creations.
 */
public class BaseFragment extends Fragment {

    protected android.view.View rootView;

    /**
     * Records where the user is (the host's current sub-tab, its contents and nav urls) as the
     * hierarchy that Unity gets when VR starts.
     */
    public void initHierarchy() {
        if (!(getActivity() instanceof MainActivityGroup)) {
            return;
        }
        MainActivityGroup host = (MainActivityGroup) getActivity();
        JSONObject level = new JSONObject();
        level.put("navId", host.currentNavId);
        level.put("menuName", host.currentMenuName);
        level.put("contents", host.contents);
        level.put("nav", host.nav);
        BaseApplication.INSTANCE.hierarchyBeanList.clear();
        BaseApplication.INSTANCE.hierarchyBeanList.add(level);
    }
}
