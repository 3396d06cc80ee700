/*
 * Shows the recipe list for the current student's kindergarten. onCreate attaches an empty adapter
 * first. loadList then sends one GET with the kindergarten id and hands the response's root list
 * to the adapter.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

import net.raltadex.R;
import net.raltadex.bean.CookBookBean;
import net.raltadex.net.RequestCallBack;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.ui.adapter.CookBookAdapter;

/**
 * 宝宝食谱：本园的食谱列表
 */
public class CookBookActivity extends BaseActivity {

    @ViewInject(R.id.lv_cookbook)
    ListView lv_cookbook;

    private CookBookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook);
        ViewUtils.inject(this);
        adapter = new CookBookAdapter();
        lv_cookbook.setAdapter(adapter);
        loadList();
    }

    private void loadList() {
        HashMap<String, String> params = new HashMap<>();
        // The id is read from User.Student when the screen opens, so the list follows the child
        // selected at that moment.
        params.put("kindergarten_id", User.Student.getKindergartenId());
        showProgressDialog();
        volleyGet(Const.URL.GET_RECIPE_LIST, params, CookBookBean.class, new RequestCallBack<CookBookBean>() {
            @Override
            public void success(CookBookBean bean) {
                // Replaces the adapter data. The progress dialog is dismissed in both callbacks.
                adapter.setData(bean.getRoot());
                dismissProgressDialog();
            }

            @Override
            public void error(VolleyError error) {
                // On failure the list stays empty and no message is shown.
                dismissProgressDialog();
            }
        });
    }
}
