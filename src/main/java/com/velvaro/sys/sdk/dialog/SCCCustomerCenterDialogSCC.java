/*
 * Shows a customer-service dialog whose contact fields are filled in from a server reply. The
 * constructor inflates the layout and wires the views. Each call to show() displays the dialog
 * first and then posts to the customer-center endpoint. The success callback writes the returned
 * qq and tel values into the two text views, and the return button only dismisses the dialog.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCCustomerCenterDialogSCC extends SCCBaseDialog {

    //    客服显示qq
    private TextView mTvQQ;

    //    客服显示电话
    private TextView mTvPhone;

    //    返回上一层
    private Button btnReturn;

    public SCCCustomerCenterDialogSCC(Context ctx) {
        super(ctx);
        // Layout and view ids are looked up by name at run time through ResourceUtils, so the
        // layout must define every id that initID() searches for; a missing return button id gives
        // null and a crash at setVisibility.
        setContentView(ResourceUtils.getLayoutId(mContext, "scc_customer_service_page"));
        initID();
    }

    private void initID() {
        mTvQQ = findViewById(ResourceUtils.getId(mContext, "tv_ch_customer_qq"));
        mTvPhone = findViewById(ResourceUtils.getId(mContext, "tv_ch_customer_phone"));
        btnReturn = findViewById(ResourceUtils.getId(mContext, "but_ch_cust_ser_get_back"));
        btnReturn.setVisibility(View.VISIBLE);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The request is sent again on every show, so a reused dialog refreshes its contact
        // details each time it appears.
        postCenter();
    }

    //    提交信息,获得客服
    private void postCenter() {
        Map<String, String> params = new HashMap<>();
        params.put("MD5", "6666");
        SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject jo, String message) throws JSONException {
                SCCLogger.i("----客服中心---JSONObject--------->" + jo.toString());
                // getJSONObject and getString throw JSONException when data, qq or tel is absent,
                // so the views change only when the reply carries all three.
                JSONObject data = jo.getJSONObject("data");
                String qqStr = data.getString("qq");
                String phone = data.getString("tel");
                // An empty qq value leaves both views unchanged, even when tel is present.
                if (!qqStr.isEmpty()) {
                    mTvQQ.setText("" + qqStr);
                    mTvPhone.setText("" + phone);
                }
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SCCLogger.i("回来");
    }
}
