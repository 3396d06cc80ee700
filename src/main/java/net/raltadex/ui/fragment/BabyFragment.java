/*
 * Baby-section home screen. It inflates fragment_baby, injects views with xUtils, and passes the
 * "ad_img" URL list from the fragment arguments to the ImageCycleView. One onClick handles nine
 * buttons, mapping each id to an activity and starting it. The shopping and story-music buttons
 * both open BabyNullActivity.
 */
package net.raltadex.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import net.raltadex.R;
import net.raltadex.ui.activity.BabyClassActivity;
import net.raltadex.ui.activity.BabyLocationActivity;
import net.raltadex.ui.activity.BabyNullActivity;
import net.raltadex.ui.activity.BabyReadingActivity;
import net.raltadex.ui.activity.CookBookActivity;
import net.raltadex.ui.activity.ExpertsActivity;
import net.raltadex.ui.activity.GoSchoolActivity;
import net.raltadex.ui.activity.RecordActivity;
import net.raltadex.ui.view.ImageCycleView;

public class BabyFragment extends BaseFragment {
    /**
     * Filled by ViewUtils.inject in onCreateView and null before that call.
     */
    @ViewInject(R.id.ad_view)ImageCycleView mCycleView;
    private ArrayList<String> mImageUrl=null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_baby, container, false);
        // With attachToRoot false the inflated view normally has no parent. The removal guards the
        // case where it does, because a view that already has a parent cannot be added by the
        // framework again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Injection must come before the use of mCycleView below, or the field is still null.
        ViewUtils.inject(this, view);
        // Without arguments the list stays empty and the cycle view is never given images. With
        // arguments, the list from the bundle replaces it.
        mImageUrl=new ArrayList<>();
        if (getArguments()!=null) {
            mImageUrl=getArguments().getStringArrayList("ad_img");
            mCycleView.setImageResources(mImageUrl,null,0);
        }
        return view;
    }
    /**
     * xUtils binds this one method to every listed id when inject runs. Adding a button needs both
     * an id here and a case below.
     */
    @OnClick({R.id.btn_timetable, R.id.btn_location, R.id.btn_cookbook, R.id.btn_expert, R.id.btn_baby_reading, R.id.btn_baby_shopping, R.id.btn_go_school, R.id.btn_go_play, R.id.btn_growth_record})
    public void onClick(View v) {
        // The intent starts with no target; each case sets the activity class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_timetable:                                //亲子课表
                intent.setClass(context, BabyClassActivity.class);
                break;
            case R.id.btn_location:                                 //位置预防
                intent.setClass(context, BabyLocationActivity.class);
                break;
            case R.id.btn_cookbook:                                 //宝宝食谱
                intent.setClass(context, CookBookActivity.class);
                break;
            case R.id.btn_expert:                                   //育儿专家
                intent.setClass(context, ExpertsActivity.class);
                break;
            case R.id.btn_baby_reading:                             //宝宝读书
                intent.setClass(context, BabyReadingActivity.class);
                break;
            case R.id.btn_baby_shopping:                            //宝宝购物
                intent.setClass(context, BabyNullActivity.class);
                break;
            case R.id.btn_go_school:                                //走教上门
                intent.setClass(context, GoSchoolActivity.class);
                break;
            case R.id.btn_go_play:                                  //故事音乐
                intent.setClass(context, BabyNullActivity.class);
                break;
            case R.id.btn_growth_record:                            //成长记录
                intent.setClass(context, RecordActivity.class);
                break;
            default:
                break;

        }
        // Uses the context field that this class inherits from BaseFragment.
        context.startActivity(intent);
    }
}
