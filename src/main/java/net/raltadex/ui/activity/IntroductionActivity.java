/*
 * Shows the introduction of the student's kindergarten. getIntroduction POSTs the kindergarten id.
 * When resultCode is 1, it puts the name and introduction from the first element of root into the
 * title and content views. Any other code shows the server's message as a toast, and the progress
 * dialog is dismissed on both the JSON and error paths.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.utils.ToastUtils;

/**
 * 幼儿园介绍
 */
public class IntroductionActivity extends BaseActivity {


    @ViewInject(R.id.tv_title)TextView tv_title;
    @ViewInject(R.id.tv_content)TextView tv_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kindergarten_introduce);
        ViewUtils.inject(this);

        getIntroduction();
    }

    private void getIntroduction() {
        showProgressDialog();

        VolleyStringRequest request = new VolleyStringRequest(Request.Method.POST, Const.URL.GET_KINDERGARTEN_LIST, new VolleyResponseListener(){
            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);
                int resultCode = json.getInteger("resultCode");
                String message = json.getString("message");
                // Dismissed before the switch so it closes for success and failure codes alike.
                dismissProgressDialog();
                switch (resultCode){
                    case 1:
                        // Only the first kindergarten in root is shown, so root must hold at least
                        // one entry.
                        JSONObject object = json.getJSONArray("root").getJSONObject(0);
                        String title = object.getString("kindergarten_name");
                        String content = object.getString("kindergarten_introduce");
                        tv_title.setText(title);
                        tv_content.setText(content);
                        break;
                    default:
                        ToastUtils.showToast(message);
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors close the dialog without any message, leaving the text views as
                // the layout set them.
                dismissProgressDialog();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = super.getParams();
                // The kindergarten id comes from the logged-in student.
                map.put("kindergarten_id", User.Student.getKindergartenId());

                return map;
            }
        };

        addRequest(request);
    }
}
