/*
 * A search runs when the keyboard's search action is pressed with non-blank text. The trimmed
 * keyword and the "res_id" extra go to ChoicenessApi, and the titles in the response replace the
 * list.
 */
package com.cyveto.mj.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.ContentInfo;
import com.cyveto.mj.bean.ResponseBaseBean;
import com.cyveto.mj.util.netutil.ApiCallBack;
import com.cyveto.mj.util.netutil.ChoicenessApi;

import java.util.ArrayList;

/**
 * Search: a keyword gives the matching contents of the resource "res_id" (all when absent).
 */
public class SearchActivity extends BaseActivity {

    private ArrayAdapter<String> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        results = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.search_result_recyle)).setAdapter(results);
        ((EditText) findViewById(R.id.search_title)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with non-blank text is consumed by returning true. Other
                // actions return false so the EditText handles them as usual, and whitespace-only
                // input sends nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && v.getText().toString().trim().length() > 0) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String keyword) {
        // res_id is null when the extra is absent, and it is passed through as is.
        new ChoicenessApi().search(keyword, getIntent().getStringExtra("res_id"),
                new ApiCallBack<ResponseBaseBean<ArrayList<ContentInfo>>>() {
                    @Override
                    public void onSuccess(ResponseBaseBean<ArrayList<ContentInfo>> result) {
                        // Each response clears the list first, so the list shows only one search.
                        // If two searches overlap, whichever response arrives last fills it. Null
                        // data leaves the list empty.
                        results.clear();
                        if (result.getData() != null) {
                            for (ContentInfo item : result.getData()) {
                                results.add(item.getTitle());
                            }
                        }
                    }
                });
    }
}
