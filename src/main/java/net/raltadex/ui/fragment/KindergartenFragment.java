/*
 * Shows three kindergarten tiles and opens the matching activity when one is tapped.
 * ViewUtils.inject binds the annotated fields and the @OnClick method to the inflated view. Clicks
 * reach onClick only from the three ids listed in its annotation.
 */
package net.raltadex.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import net.raltadex.R;
import net.raltadex.ui.activity.IntroductionActivity;
import net.raltadex.ui.activity.KindergartenAlbumActivity;
import net.raltadex.ui.activity.PostEventActivity;

public class KindergartenFragment extends BaseFragment {
    @ViewInject(R.id.ll_kindergarten_introduce)
    FrameLayout ll_kindergarten_introduce; // 幼儿园介绍

    @ViewInject(R.id.ll_kindergarten_activity)
    FrameLayout ll_kindergarten_activity; // 幼儿园活动

    @ViewInject(R.id.ll_kindergarten_album)
    FrameLayout ll_kindergarten_album; // 幼儿园相册

    /**
     * Reused across taps; each tap overwrites it before it is used.
     */
    Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kindergarten, container, false);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * Each listed id has its own case that sets the target activity. The annotation and the switch
     * cover the same three ids, so intent is always assigned before startActivity. An id added to
     * the annotation without a case would reuse whatever intent the field already held.
     */
    @OnClick({R.id.ll_kindergarten_introduce, R.id.ll_kindergarten_activity, R.id.ll_kindergarten_album})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_kindergarten_introduce: //幼儿园介绍
                intent = new Intent(getActivity(), IntroductionActivity.class);
                break;
            case R.id.ll_kindergarten_activity: // 幼儿园活动
                intent = new Intent(getActivity(), PostEventActivity.class);
                break;
            case R.id.ll_kindergarten_album: // 幼儿园相册
                intent = new Intent(getActivity(), KindergartenAlbumActivity.class);
                break;
        }
        startActivity(intent);
    }

}
