/*
 * Shows the signed-in user's head image, nickname, username and phone, and lets the user change
 * the nickname and the head image. A head change runs as a chain: the album or camera result goes
 * to handleHeadImagePick, which starts a square crop, and the crop result goes to uploadHead,
 * which uploads the file on a pooled thread. onUploadDone then passes the returned uri to
 * upHeadUrl, which saves it on the user profile. The progress dialog opened in uploadHead stays up
 * across these steps and is closed by whichever step ends the chain.
 */
package net.raltadex.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mingchaogui.image.crop.Crop;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.RaltaDexApplication;
import net.raltadex.raltadex.User;
import net.raltadex.bean.BaseBean;
import net.raltadex.bean.SuccessBean;
import net.raltadex.cache.FileManager;
import net.raltadex.listener.CameraButtonListener;
import net.raltadex.listener.ImageSelectListener;
import net.raltadex.net.FrescoFactory;
import net.raltadex.net.MultiFileUploadUtil;
import net.raltadex.net.RequestCallBack;
import net.raltadex.net.ThreadPoolManager;
import net.raltadex.net.VolleyParams;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.ui.view.NickNameEditDialog;
import net.raltadex.utils.GetPathFromUri4kitkat;

/**
 * 个人信息界面
 */
public class PersonalInfoActivity extends BaseActivity implements NickNameEditDialog.NickNameInputListener, MultiFileUploadUtil.OnUploadProcessListener {

    @ViewInject(R.id.iv_photo)
    SimpleDraweeView iv_photo;
    @ViewInject(R.id.tv_nickname)
    TextView tv_nickname;
    @ViewInject(R.id.tv_name)
    TextView tv_parent_name;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.layout_nickname)
    LinearLayout layout_nickname;

    /**
     * Distinct request codes let onActivityResult tell the album pick, the camera shot and the
     * crop result apart; the first two are handed to ImageSelectListener.
     */
    private final int REQUEST_ALBUM = 0x400;
    private final int REQUEST_CAMERA = 0x401;
    private final int REQUEST_CROP = 0x402;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ViewUtils.inject(this);
        initView();
    }

    void initView() {
        // Prefixes Const.SERVER to the stored head url to build the address the drawee loads.
        iv_photo.setController(FrescoFactory.newAutoPlayAnimationsDraweeController(Const.SERVER + User.getHeadUrl(), iv_photo));
        iv_photo.setOnClickListener(new ImageSelectListener(this, REQUEST_ALBUM, REQUEST_CAMERA));
        tv_nickname.setText(User.getNickname());
        tv_parent_name.setText(User.getUsername());
        tv_phone.setText(User.getPhone());
    }

    /**
     * Bound to both the nickname row and the photo, but only the nickname row has a case, so a
     * photo tap does nothing in this method.
     */
    @OnClick({R.id.layout_nickname, R.id.iv_photo})
    void click(View view) {
        switch (view.getId()) {
            case R.id.layout_nickname:
                showNickNameEditDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
            int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ALBUM:
                // The picked image's Uri comes in the returned Intent, so a null Intent is
                // skipped.
                if (resultCode == RESULT_OK && data != null) {
                    handleHeadImagePick(data.getData());
                }
                break;
            // The camera result is read from the Uri held by CameraButtonListener, not from the
            // Intent, so data may be null here.
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    handleHeadImagePick(CameraButtonListener.getImageUri());
                }
                break;
            case REQUEST_CROP: {
                // The crop result Intent carries the Uri of the cropped file, which is what gets
                // uploaded.
                if (resultCode == RESULT_OK && data != null) {
                    uploadHead(data.getData());
                }
            }
                break;
            default:
                break;
        }
    }

    private void uploadHead(Uri uri) {
        // Opens the dialog that stays up until onUploadDone or upHeadUrl ends the chain; if the
        // path resolved from the Uri has no file, it is closed here with a toast instead.
        showProgressDialog();
        File f= new File(GetPathFromUri4kitkat.getPath(this,uri));
        if(!f.exists()){
            Toast.makeText(this,"图片未找到",Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            return;
        }
        final LinkedList<File> files= new LinkedList<>();
        files.add(f);
        final Map<String,String> params= new HashMap<>();
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // The listener is set on the shared uploader just before each upload, so this
                // activity receives onUploadDone for it.
                MultiFileUploadUtil.getInstance().setOnUploadProcessListener(PersonalInfoActivity.this);
                MultiFileUploadUtil.getInstance().upload(Const.URL.UPLOAD, params, files);
            }
        });
    }

    /**
     * Null Uris are ignored, so a pick that yields no image starts no crop.
     */
    protected void handleHeadImagePick(Uri uri) {
        if (uri != null) {
            Uri imageUri = Uri.fromFile(FileManager.newCropFile());
            // Crops into a fresh file from FileManager at Const.HeadImage.SIZE on both sides, and
            // the result comes back to onActivityResult as REQUEST_CROP.
            Crop.of(uri, imageUri).withSize(Const.HeadImage.SIZE, Const.HeadImage.SIZE).crop(this, REQUEST_CROP);
        }
    }

    /**
     * 显示修改昵称对话框
     */
    private void showNickNameEditDialog() {
        NickNameEditDialog dialog = new NickNameEditDialog();
        dialog.show(getSupportFragmentManager(), "nickName");
    }

    @Override
    public void onNickNameInputComplete(String nickName) {
        commit(nickName);
    }

    /**
     * Empty or null text sends nothing and opens no dialog. Otherwise the stored nickname and the
     * label change only after the server answers with success; a network error leaves both as they
     * were.
     */
    private void commit(final String text) {
        VolleyParams param = new VolleyParams();

        if (!TextUtils.isEmpty(text)) {
            showProgressDialog();
            param.put("parent_nickname", text);
            volleyGet(Const.URL.MOD_USER_INFO, param, BaseBean.class,
                    new RequestCallBack() {
                        @Override
                        public void success(BaseBean baseBean) {
                            dismissProgressDialog();
                            User.setNickname(text);
                            showToast("修改成功");
                            tv_nickname.setText(text);
                        }

                        @Override
                        public void error(VolleyError error) {
                            dismissProgressDialog();
                            showToast(getString(R.string.network_exception));
                        }
                    });
        }
    }

    /**
     * The reply is parsed before responseCode is checked. -1 is handled as a lost login: the user
     * is logged out and the app restarted. 1 takes the uri of the first root entry and leaves the
     * dialog open for upHeadUrl; any other code closes it with a failure toast.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        JSONObject j= JSON.parseObject(message);
        final SuccessBean successBean= JSON.toJavaObject(j,SuccessBean.class);
        switch(responseCode) {
            case -1:
                dismissProgressDialog();
                Toast.makeText(this,"登录失败，请重新登录",Toast.LENGTH_SHORT).show();
                User.logOut();
                RaltaDexApplication.getInstance().restart();
                break;
            case 1:
                final String url=successBean.getRoot().get(0).getUri();
                upHeadUrl(url);
                break;
            default:
                dismissProgressDialog();
                Toast.makeText(this,"图片上传失败",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Posts the uploaded uri as parent_face. Only a resultCode of 1 stores it on User and reloads
     * the head image; other codes show the server's message and request errors show the network
     * toast, and each path closes the dialog.
     */
    private void upHeadUrl(final String url) {
        VolleyResponseListener listener= new VolleyResponseListener(){

            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);
                dismissProgressDialog();
                final int resultCode=json.getIntValue("resultCode");
                final String message=json.getString("message");
                switch(resultCode){
                    case 1:
                        User.setHeadUrl(url);
                        iv_photo.setController(FrescoFactory.newAutoPlayAnimationsDraweeController(Const.SERVER + User.getHeadUrl(), iv_photo));
                        break;
                    default:
                        Toast.makeText(PersonalInfoActivity.this,message,Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                Toast.makeText(PersonalInfoActivity.this, R.string.network_exception,Toast.LENGTH_SHORT).show();

            }
        };
        StringRequest request= new VolleyStringRequest(Request.Method.POST,Const.URL.MOD_USER_INFO,listener,errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Adds parent_face to the parameters the base request builds.
                Map<String, String> params = super.getParams();
                params.put("parent_face",url);
                return params;
            }
        };
        getVolleyRequestQueue().add(request);
    }
}
