/*
 * Dialog fragment with two buttons for a game update prompt. Cancel only dismisses. Confirm tries
 * to open SConsts.TapUrl in whatever app handles a VIEW intent, then dismisses either way.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

/**
 *  游戏版本更新提示：确定打开SConsts.TapUrl下载新版本，取消关闭
 */
public class CheckGameDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Done here because the fragment's dialog exists at this point but has no content yet,
        // which Android requires for removing the title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "scc_check_game_dialog"), container, false);
        Button no = view.findViewById(ResourceUtils.getId(getActivity(), "scc_check_game_no"));
        Button yes = view.findViewById(ResourceUtils.getId(getActivity(), "scc_check_game_yes"));
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCCLogger.i("前往更新：" + SConsts.TapUrl);
                // If no app can handle the URL, for example when TapUrl is empty, startActivity
                // throws; the catch logs it so the dismiss below still runs.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SConsts.TapUrl)));
                } catch (Exception e) {
                    SCCLogger.e("打开更新地址失败：" + e.getMessage());
                }
                dismiss();
            }
        });
        return view;
    }
}
