/*
 * Lists the titles of the contents fetched from the url in the "next_url" extra, under the title
 * from "next_title". The adapter is created empty and filled only from the request callback, so
 * the list stays blank until the response arrives.
 */
package com.cyveto.mj.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.ContentInfo;
import com.cyveto.mj.bean.ResponseBaseBean;
import com.cyveto.mj.util.netutil.ApiCallBack;
import com.cyveto.mj.util.netutil.ChoicenessApi;

import java.util.ArrayList;

/**
 * The apps of a list ("next_title", from "next_url").
 */
public class AppListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list_content);
        ((TextView) findViewById(R.id.app_title_name)).setText(getIntent().getStringExtra("next_title"));
        // Starts empty. Each add below refreshes the ListView, since ArrayAdapter notifies on
        // change by default.
        final ArrayAdapter<String> apps = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.app_list_recyle)).setAdapter(apps);
        new ChoicenessApi().getContentList(getIntent().getStringExtra("next_url"),
                new ApiCallBack<ResponseBaseBean<ArrayList<ContentInfo>>>() {
                    @Override
                    public void onSuccess(ResponseBaseBean<ArrayList<ContentInfo>> result) {
                        // A response without data leaves the list empty. Titles are appended in
                        // response order with no clearing, because only one request is made per
                        // onCreate.
                        if (result.getData() != null) {
                            for (ContentInfo app : result.getData()) {
                                apps.add(app.getTitle());
                            }
                        }
                    }
                });
    }
}
