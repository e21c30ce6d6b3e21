/*
 * Offers a list picker for choosing an account and posts account details to the send-account-info
 * endpoint. The constructor builds and shows an AlertDialog at once, so creating the object is
 * enough to display it. sendUserInfo reads the three string fields at call time and reports
 * success with a toast.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SCCMoreUserLoginDialog {

    private Context context;  //上下文
    private String userName; //用户名
    private String password; //密码
    private String mobile ; // 手机
    private TextView mUserNameTv;
    private TextView mPasswordTv;
    private EditText mPhoneEt;
    private Button mButtonPrintscreenSave;
    private Button mClose;  //关闭
    private Button mSendTv;   //发送手机



    public SCCMoreUserLoginDialog(Context context, List<SCUserBean> listUserInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择小号登录");

        final String[] userList = new String[]{"广州","上海","北京","香港","澳门"};

        // A dialog built with setItems dismisses itself when any item is tapped, before this
        // listener's onClick runs.
        builder.setItems(userList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();

    }

    /**
     * Whatever userName, password and mobile hold is sent, and HashMap keeps null values as they
     * are. Only onSuccess is handled here, and exceptions thrown while building or posting the
     * request are only printed.
     */
    private void sendUserInfo(){


        try {

            Map<String, String> params = new HashMap<>();
            params.put("userName",userName);
            params.put("password",password);
            params.put("mobile",mobile);
            SCCHttpUtils.post(SCCApi.SEND_ACCOUNT_INFO, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject jsonObject, String regMsg) {
                    UtilTools.showToast("账号信息已发送您的手机，请注意查收并保管！");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }


}
