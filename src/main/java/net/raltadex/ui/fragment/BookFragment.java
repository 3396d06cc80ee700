/*
 * Builds a tab page lazily from a ViewStub and sends taps on its two entries to two mall
 * activities. onLazyLoad inflates the stub and injects the two view fields, and only then wires
 * their shared click listener, because the fields stay null until injection.
 */
package net.raltadex.ui.fragment;

import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.raltadex.R;
import net.raltadex.ui.activity.TeacherMallActivity;
import net.raltadex.ui.activity.kindergartenMallActivity;

public class BookFragment extends TabFragment {
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        initContentView();
    }

    private void initContentView() {
        // A ViewStub can be inflated only once, so this path must run a single time per view.
        getViewStub().setLayoutResource(R.layout.fragment_book);
        View view = getViewStub().inflate();
        ViewUtils.inject(this, view);
        initData();
    }

    @ViewInject(R.id.tv_boss)
    View mBoss;
    @ViewInject(R.id.tv_tongshi)
    View mtongshi;


    private void initData() {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BookFragment.this.onClick(v);
            }
        };
        mBoss.setOnClickListener(onClickListener);
        mtongshi.setOnClickListener(onClickListener);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_boss:
                kindergartenMallActivity.start(getActivity());
                break;
            case R.id.tv_tongshi:
                TeacherMallActivity.start(getActivity());
                break;

        }
    }
}
