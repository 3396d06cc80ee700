/*
 * Builds the profile page: the user's name and avatar at the top, and ten entries that each open
 * their own activity. onCreateView inflates and injects the layout, then fills the header through
 * refreshUserInfo. onStart calls refreshUserInfo again, so the name and avatar are re-read from
 * User every time the fragment starts. Clicks on the ten entries all go through click, which picks
 * an activity by view id.
 */
package net.raltadex.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.net.FrescoFactory;
import net.raltadex.ui.activity.AboutUsActivity;
import net.raltadex.ui.activity.BabyInfoActivity;
import net.raltadex.ui.activity.BalanceActivity;
import net.raltadex.ui.activity.MyAddressActivity;
import net.raltadex.ui.activity.MyFavoriteActivity;
import net.raltadex.ui.activity.MyOrderActivity;
import net.raltadex.ui.activity.MyQuestionActivity;
import net.raltadex.ui.activity.MyVideoActivity;
import net.raltadex.ui.activity.PersonalInfoActivity;
import net.raltadex.ui.activity.SecurityActivity;
import net.raltadex.utils.LogUtils;

public class MeFragment extends BaseFragment {

    @ViewInject(R.id.tv_name)
    TextView mTv_Name;
    @ViewInject(R.id.iv_photo)
    SimpleDraweeView mIv_Photo;
    @ViewInject(R.id.tv_me)
    TextView mTv_me;

    @ViewInject(R.id.tv_personal_information)
    TextView tv_personal_information; // 个人信息
    @ViewInject(R.id.tv_baby_message)
    TextView tv_baby_message; // 宝宝信息

    @ViewInject(R.id.tv_my_collection)
    TextView tv_my_collection; //我的收藏
    @ViewInject(R.id.tv_my_player)
    TextView tv_my_player; //我的视频
    @ViewInject(R.id.tv_my_question)
    TextView tv_my_question; //我的提问

    @ViewInject(R.id.tv_account_balance)
    TextView tv_account_balance; //账户余额
    @ViewInject(R.id.tv_my_order)
    TextView tv_my_order; //我的订单
    @ViewInject(R.id.tv_address_management)
    TextView tv_address_management; //地址管理

    @ViewInject(R.id.tv_security_center)
    TextView tv_security_center; //安全中心

    /**
     * Shared by all taps; each tap assigns it before startActivity.
     */
    Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        ViewUtils.inject(this, view);

        // The second inflate and inject rebind every field to the view that is actually returned.
        view = inflater.inflate(R.layout.fragment_me, container, false);
        ViewUtils.inject(this, view);
        // Runs after the last inject, so it writes into the views of the returned layout.
        refreshUserInfo();
        return view;
    }

    /**
     * Name and avatar path are read from User at call time, not cached. The image address is
     * Const.SERVER with User.getHeadUrl appended directly and no separator added. For example, a
     * server value ending in a slash and a head url of a/b.png give that server address followed
     * by a/b.png.
     */
    private void refreshUserInfo() {
        mTv_Name.setText(User.getUsername());
        LogUtils.i("User.getHeadUrl()=" + User.getHeadUrl());
        mIv_Photo.setController(FrescoFactory.newAutoPlayAnimationsDraweeController(Const.SERVER + User.getHeadUrl(), mIv_Photo));
    }

    /**
     * Binds the ten listed ids to this method. Each id has its own case, so intent is always
     * assigned before startActivity. An id added here without a case would start whatever intent
     * the field last held.
     */
    @OnClick({R.id.tv_personal_information, R.id.tv_baby_message, R.id.tv_my_collection, R.id.tv_my_player, R.id.tv_my_question,
            R.id.tv_account_balance, R.id.tv_my_order, R.id.tv_address_management, R.id.tv_security_center, R.id.tv_me})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_personal_information: //个人信息
                intent = new Intent(getActivity(), PersonalInfoActivity.class);
                break;
            case R.id.tv_baby_message: //宝宝信息
                intent = new Intent(getActivity(), BabyInfoActivity.class);
                break;
            case R.id.tv_my_collection: //我的收藏
                intent = new Intent(getActivity(), MyFavoriteActivity.class);
                break;
            case R.id.tv_my_player: //我的播放记录
                intent = new Intent(getActivity(), MyVideoActivity.class);
                break;
            case R.id.tv_my_question: //我的提问
                intent = new Intent(getActivity(), MyQuestionActivity.class);
                break;
            case R.id.tv_account_balance: //账户余额
                intent = new Intent(getActivity(), BalanceActivity.class);
                break;
            case R.id.tv_my_order: //我的订单
                intent = new Intent(getActivity(), MyOrderActivity.class);
                break;
            case R.id.tv_address_management: //地址管理
                intent = new Intent(getActivity(), MyAddressActivity.class);
                break;
            case R.id.tv_security_center: //安全中心
                intent = new Intent(getActivity(), SecurityActivity.class);
                break;
            case R.id.tv_me: //关于宝贝鸭
                intent = new Intent(getActivity(), AboutUsActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * On first display this follows onCreateView, so the header is filled twice; on later returns
     * it is the only refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshUserInfo();
    }
}
