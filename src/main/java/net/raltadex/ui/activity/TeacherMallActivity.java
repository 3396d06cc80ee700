/*
 * Shows a teacher contact book fetched from the server, sorted by pinyin initial, and feeds the
 * same contacts into RongIM's user cache. onCreate binds views and creates an empty adapter, then
 * posts a request carrying the current student id. On resultCode 1, the JSON rows become
 * ContactsBean.Root entries in contacts, and sortData turns them into SortBean rows for the list.
 * Each contact's id, name and face are pushed to RongIM, and the activity then registers itself as
 * the user info provider, answering later lookups from the same contacts list.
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
import net.raltadex.bean.ContactsBean;
import net.raltadex.bean.SortBean;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.ui.adapter.HomeBookAdapter;
import net.raltadex.utils.CharacterParser;
import net.raltadex.utils.PinyinComparator;
import net.raltadex.utils.ToastUtils;

public class TeacherMallActivity extends BaseActivity implements RongIM.UserInfoProvider {

    @ViewInject(R.id.lv_home_book)
    ListView lv_home_book;

    private List<ContactsBean.Root> contacts;
    private List<SortBean> sortBeans = new ArrayList<>();
    private HomeBookAdapter adapter;
    private CharacterParser characterParser;

    /**
     * Opens this screen from the given activity and replaces the default transition with a fade in
     * and fade out.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, TeacherMallActivity.class);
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
        adapter = new HomeBookAdapter();
        lv_home_book.setAdapter(adapter);
    }

    private void loadList() {
        // POST to the teacher address book endpoint; the parsed JSON body arrives in handleJson.
        StringRequest request = new VolleyStringRequest(Request.Method.POST, Const.URL.TEACHER_ADDR_BOOK,
                new VolleyResponseListener() {
                    @Override
                    public void handleJson(JSONObject json) {
                        super.handleJson(json);
                        int resultCode = json.getIntValue("resultCode");
                        String message = json.getString("message");
                        // Only resultCode 1 counts as success; any other code shows the server's
                        // message as a toast and leaves the list as it was.
                        switch (resultCode) {
                            case 1:
                                JSONArray root = json.getJSONArray("root");
                                // Each successful load replaces the previous contacts with a fresh
                                // list, so getUserInfo answers from the latest response.
                                contacts = new ArrayList<>();
                                for (int i = 0; i < root.size(); i++) {
                                    ContactsBean.Root bean = new ContactsBean.Root();
                                    bean.setTeacher_name(root.getJSONObject(i).getString("teacher_name"));
                                    bean.setPhone_number(root.getJSONObject(i).getString("phone_number"));
                                    bean.setClass_id(root.getJSONObject(i).getString("class_id"));
                                    bean.setKindergarten_id(root.getJSONObject(i).getString("kindergarten_id"));
                                    bean.setTeacher_id(root.getJSONObject(i).getString("teacher_id"));
                                    bean.setTeacher_face(root.getJSONObject(i).getString("teacher_face"));
                                    contacts.add(bean);
                                }

                                // sortData reads contacts, so it must run after the loop above has
                                // filled it.
                                sortBeans = sortData();
                                adapter.setAdapterData(sortBeans);
                                for (int i = 0; i < contacts.size(); i++) {
                                    // Each teacher is cached under teacher_id as the user id, with
                                    // teacher_face parsed as the portrait URI.
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(contacts.get(i).getTeacher_id(),
                                            contacts.get(i).getTeacher_name(), Uri.parse(contacts.get(i).getTeacher_face())));
                                }
                                // Registration comes after the contacts are loaded, so RongIM's
                                // later calls to getUserInfo find data to search.
                                RongIM.setUserInfoProvider(TeacherMallActivity.this, true);
                                break;
                            default:
                                ToastUtils.showToast(message);
                                break;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request failure shows the same generic network error toast.
                ToastUtils.showToast(R.string.network_exception);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Starts from the parameters the base request supplies and adds student_id, so the
                // server returns the teachers for that student.
                Map<String, String> params = super.getParams();
                params.put("student_id", User.Student.getStudentId());
                return params;
            }
        };
        getVolleyRequestQueue().add(request);
    }

    private List<SortBean> sortData() {
        // Copies contacts into a separate list, which filledData then reads.
        List<ContactsBean.Root> rootList = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            rootList.add(contacts.get(i));
        }
        List<SortBean> SourceDateList = filledData(rootList);
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, new PinyinComparator());
        return SourceDateList;
    }

    /**
     * Maps each contact to a SortBean carrying name, id, head image and a section letter taken
     * from the first character of the name's pinyin. For example, pinyin "wangli" gives "W", while
     * pinyin starting with a digit or symbol fails the [A-Z] test and gets "#".
     */
    private List<SortBean> filledData(List<ContactsBean.Root> rootList) {
        List<SortBean> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < rootList.size(); i++) {
            SortBean sortModel = new SortBean();
            sortModel.setTeacher_name(rootList.get(i).getTeacher_name());
            sortModel.setTeacher_Id(rootList.get(i).getTeacher_id());
            sortModel.setTeacher_head(rootList.get(i).getTeacher_face());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(rootList.get(i).getTeacher_name());
            // Assumes a non-empty pinyin; substring(0, 1) on an empty string throws
            // StringIndexOutOfBoundsException.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // 以 zhongqing 开头的拼音归到 C
                if (pinyin.startsWith("zhongqing")) {
                    // sortString is overwritten as well, so the letter recorded in indexString is
                    // C rather than Z.
                    sortString = "C";
                    sortModel.setSortLetters("C");
                } else {
                    sortModel.setSortLetters(sortString.toUpperCase());
                }
                // indexString keeps each letter once; "#" entries are never added to it.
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
        // Searches contacts in order by teacher id and builds the result the same way as the cache
        // entries. It returns the first match, or null when no teacher has that id.
        for (ContactsBean.Root contact : contacts) {
            if (contact.getTeacher_id().equals(userId)) {
                return new UserInfo(contact.getTeacher_id(), contact.getTeacher_name(), Uri.parse(contact.getTeacher_face()));
            }
        }
        return null;
    }
}
