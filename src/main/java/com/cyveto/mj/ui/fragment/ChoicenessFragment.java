/*
 * Loads the page's sections once, when its view is first built, into a list that a private
 * RecyclerView adapter shows. Each section's type key picks a view type: banner, topic, two-column
 * app grid, or a plain heading-and-rows list for any other key. The fragment owns the section
 * list; each successful response replaces it whole, and then the adapter is told to redraw.
 */
package com.cyveto.mj.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveto.mj.R;
import com.cyveto.mj.bean.ContentInfo;
import com.cyveto.mj.bean.ResponseBaseBean;
import com.cyveto.mj.ui.adapter.TwoClassAdapter;
import com.cyveto.mj.ui.listeners.RecycleViewScrollDetector;
import com.cyveto.mj.ui.view.DetailBanner;
import com.cyveto.mj.ui.view.GlobalTopicView;
import com.cyveto.mj.util.netutil.ApiCallBack;
import com.cyveto.mj.util.netutil.ChoicenessApi;
import com.cyveto.mj.util.publicutil.PixelsUtil;
import com.cyveto.mj.util.viewutil.FindViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A content page: the sections of its resource (argument "res_id"; a page without one goes by
 * its title), each shown by its FindViewGroup key. The title bar fades in as the list scrolls.
 */
public class ChoicenessFragment extends BaseFragment {

    private String title;
    private final List<ContentInfo> sections = new ArrayList<ContentInfo>();
    private SectionAdapter adapter;

    /**
     * Returns this so it can be chained after the constructor, as VideoAdapter does. The title is
     * not a fragment argument, so onSaveInstanceState saves it separately.
     */
    public ChoicenessFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the system recreates the fragment through the no-argument constructor, title is
        // null and is restored from the saved state. A title already set by setTitle takes
        // precedence.
        if (title == null && savedInstanceState != null) {
            title = savedInstanceState.getString("title");
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_choiceness, container, false);
            ((TextView) rootView.findViewById(R.id.title_text)).setText(title);
            RecyclerView list = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new SectionAdapter();
            list.setAdapter(adapter);
            list.addOnScrollListener(new RecycleViewScrollDetector((RelativeLayout) rootView.findViewById(R.id.choiceness_title_layout)));
            loadSections();
        }
        return rootView;
    }

    private void loadSections() {
        // getInt returns 0 when "res_id" is missing, so 0 means no resource. For example, res_id
        // 12 requests "12", while 0 requests by the title instead.
        int resId = getArguments() == null ? 0 : getArguments().getInt("res_id");
        new ChoicenessApi().getPageSections(resId != 0 ? String.valueOf(resId) : title,
                new ApiCallBack<ResponseBaseBean<ArrayList<ContentInfo>>>() {
                    @Override
                    public void onSuccess(ResponseBaseBean<ArrayList<ContentInfo>> result) {
                        // Only status 0 with data replaces the sections. Any other response keeps
                        // what is already shown.
                        if (result.getStatus() == 0 && result.getData() != null) {
                            sections.clear();
                            sections.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Maps a section's type key to the view type used by the adapter. A key matching none of the
     * three constants gives 0, the plain list.
     */
    private static int viewType(String key) {
        if (FindViewGroup.GLOBAL_BANNNER.equals(key)) {
            return FindViewGroup.GLOBAL_BANNNER_NUM;
        } else if (FindViewGroup.GLOBAL_TOPIC.equals(key)) {
            return FindViewGroup.GLOBAL_TOPIC_NUM;
        } else if (FindViewGroup.APP_CATEGORY.equals(key)) {
            return FindViewGroup.APP_CATEGORY_NUM;
        }
        return 0;
    }

    /**
     * Collects each content's picture url, in order, for the banner and topic views.
     */
    private static List<String> pictures(ContentInfo section) {
        List<String> urls = new ArrayList<String>();
        for (ContentInfo item : section.getContents()) {
            urls.add(item.getPic_url());
        }
        return urls;
    }

    private class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return viewType(sections.get(position).getType());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Views are built in code rather than inflated, each as wide as the list and as tall
            // as its content.
            View view;
            if (viewType == FindViewGroup.GLOBAL_TOPIC_NUM) {
                view = new GlobalTopicView(parent.getContext());
            } else if (viewType == FindViewGroup.APP_CATEGORY_NUM) {
                GridView grid = new GridView(parent.getContext());
                grid.setNumColumns(2);
                view = grid;
            } else if (viewType == FindViewGroup.GLOBAL_BANNNER_NUM) {
                view = new FrameLayout(parent.getContext());
            } else {
                LinearLayout rows = new LinearLayout(parent.getContext());
                rows.setOrientation(LinearLayout.VERTICAL);
                view = rows;
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContentInfo section = sections.get(position);
            View view = holder.itemView;
            switch (getItemViewType(position)) {
                case FindViewGroup.GLOBAL_BANNNER_NUM:
                    ((FrameLayout) view).removeAllViews();
                    ((FrameLayout) view).addView(new DetailBanner(view.getContext(), pictures(section)));
                    break;
                case FindViewGroup.GLOBAL_TOPIC_NUM:
                    GlobalTopicView topic = (GlobalTopicView) view;
                    topic.setBannerData(pictures(section));
                    topic.getSpecialName().setText(section.getTitle());
                    // The section's url is shown as the topic's description text.
                    topic.getSpecialDesTV().setText(section.getUrl());
                    break;
                case FindViewGroup.APP_CATEGORY_NUM:
                    GridView grid = (GridView) view;
                    // With two columns the row count rounds up: 5 contents give (5+1)/2 = 3 rows
                    // and a height of 3 × 110 dp. The grid gets this fixed height so every row
                    // shows inside the scrolling list.
                    int rows = (section.getContents().size() + 1) / 2;
                    grid.getLayoutParams().height = rows * PixelsUtil.dip2px(110);
                    grid.setAdapter(new TwoClassAdapter(view.getContext(), section.getContents()));
                    break;
                default:
                    LinearLayout list = (LinearLayout) view;
                    // Cleared first because a recycled view still holds the rows of an earlier
                    // section. The section title becomes the heading row, followed by one row per
                    // content.
                    list.removeAllViews();
                    list.addView(row(list, section.getTitle(), true));
                    for (ContentInfo item : section.getContents()) {
                        list.addView(row(list, item.getTitle(), false));
                    }
                    break;
            }
        }

        private TextView row(ViewGroup parent, String text, boolean heading) {
            TextView row = new TextView(parent.getContext());
            row.setText(text);
            // Headings use the theme colour and contents use the content colour. Padding is 12 dp
            // at the sides and 8 dp above and below.
            row.setTextColor(getResources().getColor(heading ? R.color.theme_main_color : R.color.content_color));
            row.setPadding(PixelsUtil.dip2px(12), PixelsUtil.dip2px(8), PixelsUtil.dip2px(12), PixelsUtil.dip2px(8));
            return row;
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }
    }
}
