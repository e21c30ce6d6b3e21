package com.elvovia.rh.sdk.vw;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 健康游戏（防沉迷）提示，点击同意关闭。
 */
public class SCJHJianKangDialog extends DialogFragment {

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
        String pkg = getActivity().getPackageName();
        View view = inflater.inflate(getResources().getIdentifier("scjh_jiankan_layout", "layout", pkg), container, false);
        TextView titleTv = (TextView) view.findViewById(getResources().getIdentifier("scjh_jiankan_title", "id", pkg));
        TextView msgTv = (TextView) view.findViewById(getResources().getIdentifier("scjh_jiankan_tv", "id", pkg));
        TextView agreeTv = (TextView) view.findViewById(getResources().getIdentifier("scjh_jiankan_agree", "id", pkg));
        Bundle args = getArguments();
        if (args != null) {
            titleTv.setText(args.getString("title"));
            msgTv.setText(args.getString("msg"));
        }
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
