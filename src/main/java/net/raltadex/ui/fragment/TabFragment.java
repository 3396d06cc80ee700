/*
 * Builds a bare FrameLayout holding a full-size ViewStub and runs onLazyLoad at most once per
 * view. It runs from onActivityCreated when the tab is already visible, or from setUserVisibleHint
 * when the tab becomes visible after the view exists. Subclasses must call super.onLazyLoad so
 * that loaded is set; otherwise the load repeats on each visibility change.
 */
package net.raltadex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

/**
 * 标签页碎片：第一次显示时（视图已建且对用户可见）才调用 onLazyLoad，
 * 子类在其中把内容布局填进 getViewStub()
 */
public class TabFragment extends BaseFragment {

    private ViewStub viewStub;
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        viewStub = new ViewStub(inflater.getContext());
        root.addView(viewStub, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Reset on every new view, so a tab whose view was destroyed and rebuilt loads again into
        // its fresh stub.
        loaded = false;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && !loaded) {
            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first onCreateView viewStub is null, so an early hint leaves the load to
        // onActivityCreated.
        if (isVisibleToUser && viewStub != null && !loaded) {
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {
        loaded = true;
    }

    public ViewStub getViewStub() {
        return viewStub;
    }
}
