/*
 * Main screen with four tab pages and a child switcher. onCreate sets up the child popup and the
 * button label, then requests the adverts. Only when that request ends, either way, does initPager
 * build the four fragments and set the pager adapter, so the pages appear after the advert call
 * returns. The tab buttons move the pager to a fixed index; the other buttons open the child popup
 * or the notice list.
 */
package net.raltadex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.AdvertBean;
import net.raltadex.bean.UserBean;
import net.raltadex.net.RequestCallBack;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.ui.adapter.ViewPageAdapter;
import net.raltadex.ui.fragment.BabyFragment;
import net.raltadex.ui.fragment.BookFragment;
import net.raltadex.ui.fragment.KindergartenFragment;
import net.raltadex.ui.fragment.MeFragment;
import net.raltadex.ui.view.ChooseStudentPopup;

/**
 * 主界面：宝宝、幼儿园、通讯录、我的四个标签
 */
public class MainActivity extends BaseActivity {

    @ViewInject(R.id.vp_main)
    ViewPager vp_main;

    @ViewInject(R.id.btn_choose_child)
    Button btn_choose_child;

    /**
     * Built once in onCreate and reused for every tap on the child button.
     */
    private ChooseStudentPopup studentPopup;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[4];

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        // 选定当前宝宝（User.Student），之后的请求都用它
        studentPopup = new ChooseStudentPopup(this) {
            @Override
            public void selectStudent(UserBean.StudentListEntity student) {
                // Updates the button label to the chosen child's name.
                btn_choose_child.setText(student.getStudent_name());
            }
        };
        // The label starts with the child already held in User.Student.
        btn_choose_child.setText(User.Student.getName());
        loadAdverts();
    }

    /**
     * BabyFragment reads "ad_img" only when its view is created, so the tabs are built after the
     * adverts arrive (without them on error).
     */
    private void loadAdverts() {
        volleyGet(Const.URL.FACEGETADVERTS, new HashMap<String, String>(), AdvertBean.class, new RequestCallBack<AdvertBean>() {
            @Override
            public void success(AdvertBean bean) {
                ArrayList<String> urls = new ArrayList<>();
                // A null root is treated as no adverts, giving an empty list rather than a
                // failure.
                if (bean.getRoot() != null) {
                    for (AdvertBean.Advert advert : bean.getRoot()) {
                        // Each image path is appended to Const.SERVER, e.g. "ad/1.jpg" becomes
                        // Const.SERVER + "ad/1.jpg".
                        urls.add(Const.SERVER + advert.getAdvertImage());
                    }
                }
                initPager(urls);
            }

            @Override
            public void error(VolleyError error) {
                // On error the tabs are still built, with an empty advert list.
                initPager(new ArrayList<String>());
            }
        });
    }

    private void initPager(ArrayList<String> adImgs) {
        BabyFragment babyFragment = new BabyFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("ad_img", adImgs);
        babyFragment.setArguments(args);
        // Clearing keeps the list to exactly these four fragments, in the order the tab buttons
        // index.
        fragments.clear();
        fragments.add(babyFragment);
        fragments.add(new KindergartenFragment());
        fragments.add(new BookFragment());
        fragments.add(new MeFragment());
        titles[0] = getString(R.string.tab_baby);
        titles[1] = getString(R.string.tab_kindergarten);
        titles[2] = getString(R.string.tab_book);
        titles[3] = getString(R.string.tab_me);
        // A limit of 3 keeps the current page plus three others alive. With four pages, this means
        // no tab is torn down when switching.
        vp_main.setOffscreenPageLimit(3);
        vp_main.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), fragments, titles));
    }

    @OnClick({R.id.btn_tab_baby, R.id.btn_tab_kindergarten, R.id.btn_tab_book, R.id.btn_tab_me, R.id.btn_choose_child, R.id.btn_notify})
    public void onClick(View v) {
        switch (v.getId()) {
            // Indexes 0 to 3 follow the order in which fragments were added in initPager.
            case R.id.btn_tab_baby:
                vp_main.setCurrentItem(0);
                break;
            case R.id.btn_tab_kindergarten:
                vp_main.setCurrentItem(1);
                break;
            case R.id.btn_tab_book:
                vp_main.setCurrentItem(2);
                break;
            case R.id.btn_tab_me:
                vp_main.setCurrentItem(3);
                break;
            case R.id.btn_choose_child:
                // The popup is anchored to the tapped button.
                studentPopup.show(v);
                break;
            case R.id.btn_notify:
                forward(NotifyListActivity.class);
                break;
        }
    }
}
