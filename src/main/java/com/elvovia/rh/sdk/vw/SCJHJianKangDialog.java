/*
 * Dialog fragment that shows a title and message read from its arguments Bundle and closes when
 * the agree button is tapped.
 */
package com.elvovia.rh.sdk.vw;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvaro.sys.sdk.utils.ResourceUtils;

/**
 * 健康游戏（防沉迷）提示，点击同意关闭。
 */
public class SCJHJianKangDialog extends DialogFragment {

    /**
     * The framework uses this empty constructor when it recreates the fragment. The arguments
     * Bundle set by the other constructor survives that, so onCreateView still finds title and
     * msg.
     */
    public SCJHJianKangDialog() {
    }

    public SCJHJianKangDialog(String title, String msg) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null if the fragment was built with the empty constructor and never
        // given arguments, so the reads below need the two-argument constructor.
        View view = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "scjh_jiankan_layout"), container, false);
        ((TextView) view.findViewById(ResourceUtils.getId(getActivity(), "scjh_jiankan_title"))).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(ResourceUtils.getId(getActivity(), "scjh_jiankan_tv"))).setText(getArguments().getString("msg"));
        view.findViewById(ResourceUtils.getId(getActivity(), "scjh_jiankan_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
