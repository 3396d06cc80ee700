/*
 * Lists the directors of the current student's kindergarten, grouped by the first letter of their
 * pinyin names, and supplies their profiles to RongIM. onCreate injects views, sets the adapter
 * and sends a POST with the kindergarten id. On resultCode 1 each "root" entry becomes a
 * FriendBean in contacts, and sortData turns these into lettered SortBeans for the adapter. Each
 * contact is pushed into RongIM's user-info cache, and the activity then registers itself as the
 * UserInfoProvider, answering lookups from contacts.
 */
package net.raltadex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.bean.FriendBean;
import net.raltadex.bean.SortBean;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.ui.adapter.kindergartenMallAdapter;
import net.raltadex.utils.CharacterParser;
import net.raltadex.utils.PinyinComparator;
import net.raltadex.utils.ToastUtils;

/**
 * 幼教商城
 */
public class kindergartenMallActivity extends BaseActivity implements RongIM.UserInfoProvider {

    /**
     * Null until the first successful response; getUserInfo relies on the provider being
     * registered only after this list is filled.
     */
    private List<FriendBean> contacts;
    private List<SortBean> sortBeans = new ArrayList<>();
    private CharacterParser characterParser;
    private kindergartenMallAdapter adapter;
    @ViewInject(R.id.lv_home_book)
    ListView lv_home_book;


    /**
     * Opens this screen from the given activity with a fade transition.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, kindergartenMallActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_mall);
        ViewUtils.inject(this);
        initView();
        loadList();
    }

    private void initView() {
        characterParser = CharacterParser.getInstance();
        adapter = new kindergartenMallAdapter();
        lv_home_book.setAdapter(adapter);
    }

    /**
     * 加载本园园长列表
     */
    private void loadList() {
        StringRequest request = new VolleyStringRequest(Request.Method.POST, Const.URL.MESSAGING_GETDIRECTERLIST, new VolleyResponseListener() {
            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);
                int resultCode = json.getIntValue("resultCode");
                String message = json.getString("message");
                switch (resultCode) {
                    case 1:
                        JSONArray root = json.getJSONArray("root");

                        contacts = new ArrayList<>();
                        // An empty "root" leaves contacts empty, so the adapter receives an empty
                        // list and nothing is cached.
                        for (int i = 0; i < root.size(); i++) {
                            contacts.add(new FriendBean(root.getJSONObject(i).getString("directer_id"), root.getJSONObject(i).getString("directer_name"), root.getJSONObject(i).getString("directer_face")));
                        }


                        sortBeans = sortData();
                        adapter.setAdapterData(sortBeans);
                        for (int i = 0; i < contacts.size(); i++) {
                            // Puts each contact into RongIM's cache up front; Uri.parse gets the
                            // portrait string exactly as the server sent it.
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(contacts.get(i).getUserId(), contacts.get(i).getUserName(), Uri.parse(contacts.get(i).getPortraitUri())));
                        }
                        // Registered only after contacts is built, so getUserInfo never scans a
                        // null list.
                        RongIM.setUserInfoProvider(kindergartenMallActivity.this, true);
                        break;
                    default:
                        ToastUtils.showToast(message);
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(R.string.network_exception);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = super.getParams();
                // The only parameter added to the base ones is the current student's kindergarten
                // id.
                params.put("kindergarten_id", User.Student.getKindergartenId());
                return params;
            }
        };
        getVolleyRequestQueue().add(request);
    }

    private List<SortBean> sortData() {
        // Works on a copy of contacts; the SortBeans built from it are then ordered with
        // PinyinComparator.
        List<FriendBean> rootList = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            rootList.add(contacts.get(i));
        }

        List<SortBean> SourceDateList = filledData(rootList);
        Collections.sort(SourceDateList, new PinyinComparator());
        return SourceDateList;
    }


    /**
     * 为ListView填充数据
     *
     * @param rootList
     * @return
     */
    private List<SortBean> filledData(List<FriendBean> rootList) {
        List<SortBean> mSortList = new ArrayList<SortBean>();
        ArrayList<String> indexString = new ArrayList<String>();
        for (int i = 0; i < rootList.size(); i++) {
            SortBean sortModel = new SortBean();
            sortModel.setTeacher_name(rootList.get(i).getUserName());
            sortModel.setTeacher_Id(rootList.get(i).getUserId());
            sortModel.setTeacher_head(rootList.get(i).getPortraitUri());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(rootList.get(i).getUserName());
            // The first pinyin character, upper-cased, is the candidate group letter; pinyin
            // "liming" gives "L". An empty pinyin string makes substring throw here.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {

                //以"zhongqing"开头的名称归入C
                if (pinyin.startsWith("zhongqing")) {
                    sortString = "C";
                    sortModel.setSortLetters("C");
                } else {
                    sortModel.setSortLetters(sortString.toUpperCase());
                }

                // indexString collects each distinct letter once and is sorted at the end, but
                // only mSortList is returned.
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }

        Collections.sort(indexString);
        return mSortList;

    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // Linear search by id that returns null when no contact matches, for example an id that is
        // not among the loaded directors.
        for (FriendBean contact : contacts) {
            if (contact.getUserId().equals(userId)) {
                return new UserInfo(contact.getUserId(), contact.getUserName(), Uri.parse(contact.getPortraitUri()));
            }
        }
        return null;
    }
}
