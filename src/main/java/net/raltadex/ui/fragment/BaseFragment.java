/*
 * Stores the host from onAttach both as context and as a BaseActivity for subclasses; a host that
 * is not a BaseActivity throws ClassCastException there.
 */
package net.raltadex.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import net.raltadex.ui.activity.BaseActivity;

/**
 * 碎片基类：context 为宿主界面，activity 为同一界面（BaseActivity）
 */
public class BaseFragment extends Fragment {

    protected Context context;
    protected BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (BaseActivity) context;
    }
}
