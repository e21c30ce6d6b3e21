/*
 * Activity that shows announcements as a list of titles beside a content pane. onCreate parses the
 * notices array from the data extra into two parallel lists, binds the titles to a ListView, and
 * shows the content at the tapped position. It starts on the first notice, or on a placeholder
 * when there are none.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCCUIUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告页面。extra "data" 是公告接口返回的data：{vipAd, general, notices:[{title, content}]}。
 * 左边列出公告标题，点击后右边显示内容；打开时显示第一条。
 */
public class SCCNoticeActvity extends Activity {

    private TextView mContentTv;
    /**
     * mTitles and mContents are filled in step, so index i of each belongs to the same notice; the
     * click handler depends on this to pick the content.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final List<String> mContents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SCCUIUtils.setWindowSize(this);
        setContentView(ResourceUtils.getLayoutId(this, "scc_activity_notice"));

        String data = getIntent().getStringExtra("data");
        SCCLogger.i("公告数据：" + data);
        try {
            // A missing extra or malformed JSON throws here and lands in the catch below, leaving
            // both lists empty so the page still opens with the placeholder.
            JSONArray list = new JSONObject(data).optJSONArray("notices");
            // A missing notices key gives null, which this loop condition treats as zero entries.
            for (int i = 0; list != null && i < list.length(); i++) {
                // An element that is not an object throws and ends parsing, keeping the notices
                // read before it.
                JSONObject notice = list.getJSONObject(i);
                mTitles.add(notice.optString("title"));
                mContents.add(notice.optString("content"));
            }
        } catch (Exception e) {
            SCCLogger.e("公告数据解析失败：" + e.getMessage());
        }

        ImageView close = findViewById(ResourceUtils.getId(this, "scc_activity_notice_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mContentTv = findViewById(ResourceUtils.getId(this, "scc_activity_notice_listView_tv"));
        ListView listView = findViewById(ResourceUtils.getId(this, "scc_activity_notice_listview"));
        // The adapter wraps mTitles itself, which is already filled by this point.
        listView.setAdapter(new ArrayAdapter<>(this, ResourceUtils.getLayoutId(this, "scc_activity_notice_item"),
                ResourceUtils.getId(this, "scc_activity_notice_item_tv"), mTitles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mContentTv.setText(mContents.get(position));
            }
        });
        mContentTv.setText(mContents.isEmpty() ? "暂无公告" : mContents.get(0));
    }
}
