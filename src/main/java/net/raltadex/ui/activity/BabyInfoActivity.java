/*
 * Shows the current student's profile and lets the user replace the head image. At start it posts
 * student_id to QUERY_STUDENTS. A resultCode of 1 fills the views from the first root entry and
 * makes the head clickable, while a network error falls back to the values held in User.Student. A
 * picked or captured image goes to Crop, and the cropped image is uploaded on a pool thread
 * through MultiFileUploadUtil. onUploadDone then either logs out, saves the returned path through
 * MOD_STUDENT_INFO, or reports failure, and each of these ends closes the progress dialog that
 * uploadHead opened.
 */
package net.raltadex.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mingchaogui.image.crop.Crop;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.RaltaDexApplication;
import net.raltadex.raltadex.User;
import net.raltadex.bean.BabyBean;
import net.raltadex.bean.BaseBean;
import net.raltadex.bean.SuccessBean;
import net.raltadex.cache.FileManager;
import net.raltadex.listener.CameraButtonListener;
import net.raltadex.listener.ImageSelectListener;
import net.raltadex.net.FrescoFactory;
import net.raltadex.net.MultiFileUploadUtil;
import net.raltadex.net.RequestCallBack;
import net.raltadex.net.ThreadPoolManager;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.utils.GetPathFromUri4kitkat;
import net.raltadex.utils.ToastUtils;

public class BabyInfoActivity extends BaseActivity implements MultiFileUploadUtil.OnUploadProcessListener {
	
	@ViewInject(R.id.iv_head)
	SimpleDraweeView iv_head;
	
	@ViewInject(R.id.tv_name)
	TextView tv_name;
	
	@ViewInject(R.id.tv_birthday)
	TextView tv_birthday;
	
	@ViewInject(R.id.tv_school)
	TextView tv_school;
	
	@ViewInject(R.id.tv_class)
	TextView tv_class;
	
	/**
	 * These request codes tell album, camera and crop results apart in onActivityResult, so they
	 * must stay distinct.
	 */
	private final int REQUEST_ALBUM = 1024;
	private final int REQUEST_CAMERA = 1025;
	private final int REQUEST_CROP = 1026;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_info);
		ViewUtils.inject(this);
		getBabyInfo();
	}
	
	/**
	 * Fallback for a failed query. It fills only the name, birthday and head image from
	 * User.Student and attaches no click listener, so the head cannot be changed in this state.
	 */
	private void initView(){
		tv_name.setText(User.Student.getName());
		tv_birthday.setText(User.Student.getStudentBirthday());
		iv_head.setImageURI(Uri.parse(Const.SERVER + User.Student.getStudentFace()));
	}

	private void initView(BabyBean bean){
		tv_name.setText(bean.getStudent_name());
		tv_birthday.setText(bean.getStudent_birthday());
		tv_school.setText(bean.getKindergarten_name());
		tv_class.setText(bean.getClass_name());
		iv_head.setImageURI(Uri.parse(Const.SERVER + bean.getStudent_face()));
		// The picker listener is attached only after a successful query. It receives both request
		// codes so its results arrive in onActivityResult.
		iv_head.setOnClickListener(new ImageSelectListener(BabyInfoActivity.this, REQUEST_ALBUM, REQUEST_CAMERA));
	}
	
	private void getBabyInfo(){
		VolleyStringRequest request = new VolleyStringRequest(Method.POST, Const.URL.QUERY_STUDENTS, new VolleyResponseListener() {

			@Override
			public void handleJson(JSONObject json) {
				super.handleJson(json);
				int resultCode = json.getInteger("resultCode");
				// Any other resultCode leaves the views untouched and shows no message.
				if(resultCode == 1){
					// Only the first student in root is shown.
					JSONObject studentJson = json.getJSONArray("root").getJSONObject(0);
					BabyBean bean = JSON.toJavaObject(studentJson, BabyBean.class);
					initView(bean);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// 网络失败：显示已保存的幼儿信息
				initView();
				ToastUtils.showToast(R.string.network_exception);
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Adds student_id to whatever parameters the base request already supplies.
				Map<String, String> map = super.getParams();
				map.put("student_id", User.Student.getStudentId());
				return map;
			}
		};
		addRequest(request);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Album and camera results both go through cropping first, and only the crop result is
		// uploaded.
		switch (requestCode) {
		case REQUEST_ALBUM:
	        if (resultCode == RESULT_OK && data != null) {
	        	Uri uri = data.getData();
	            handleHeadImagePick(uri);
	        }
			break;
		case REQUEST_CAMERA:
			if (resultCode == RESULT_OK) {
				// A camera result carries no data URI, so the URI comes from CameraButtonListener.
				Uri uri = CameraButtonListener.getImageUri();
				handleHeadImagePick(uri);
			}
			break;
		case REQUEST_CROP:
			if (resultCode == RESULT_OK && data != null) {
				uploadHead(data.getData());
			}
			break;
		}
	}
	
	@Override
	public void onUploadDone(int responseCode, String message) {
		JSONObject object = JSON.parseObject(message);
		SuccessBean successBean = JSON.toJavaObject(object, SuccessBean.class);
        switch (responseCode) {
        // A code of -1 is treated as an expired login: the user is logged out and the application
        // restarts.
        case -1:
            dismissProgressDialog();
            Toast.makeText(BabyInfoActivity.this, "登录失败，请重新登录", Toast.LENGTH_SHORT).show();
            User.logOut();
            RaltaDexApplication.getInstance().restart();
            break;
        case 1: // 上传成功，保存头像地址
        	// Takes the uri of the first root entry as the new face path. The progress dialog
        	// stays open until upHeadUrl finishes.
        	String url = successBean.getRoot().get(0).getUri();
        	upHeadUrl(url);
        	break;
        default:{
        	dismissProgressDialog();
            Toast.makeText(BabyInfoActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
        	break;
        }
        }
		
	}
	
	private void upHeadUrl(final String url){
		HashMap<String, String>params = new HashMap<>();
		params.put("student_id", User.Student.getStudentId());
		params.put("student_face", url);
		volleyGet(Const.URL.MOD_STUDENT_INFO, params, BaseBean.class, new RequestCallBack<BaseBean>() {

			@Override
			public void success(BaseBean bean) {
				// The local face path changes only after the server accepts it, and the image then
				// reloads from SERVER plus that path.
				User.Student.setStudentFace(url);
				iv_head.setController(FrescoFactory.newAutoPlayAnimationsDraweeController(Const.SERVER + User.Student.getStudentFace(), iv_head));
				dismissProgressDialog();
			}

			@Override
			public void error(VolleyError error) {
				dismissProgressDialog();
			}
		});
	}
	
	/**
	 * 上传图片
	 * @param uri： 待上传图片路径
	 */
	private void uploadHead(Uri uri) {
		showProgressDialog();
		// The content URI is resolved to a file path. A missing file ends the upload before any
		// background work starts.
		File file = new File(GetPathFromUri4kitkat.getPath(BabyInfoActivity.this,
				uri));
		if(!file.exists()){
			Toast.makeText(BabyInfoActivity.this, "图片未找到", Toast.LENGTH_SHORT).show();
			dismissProgressDialog();
			return;
		}
		final LinkedList<File> files = new LinkedList<>();
		files.add(file);
		// The params map stays empty, so only the file is sent.
		final Map<String, String> params = new HashMap<>();
		
		// The listener is registered on the shared uploader instance just before the upload, so
		// the upload's outcome is reported to onUploadDone.
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				MultiFileUploadUtil.getInstance().setOnUploadProcessListener(BabyInfoActivity.this);
				MultiFileUploadUtil.getInstance().upload(Const.URL.UPLOAD, params, files);
			}
		});
	}
	
	protected void handleHeadImagePick(Uri uri) {
        if (uri != null) {
            // Crops to a square of Const.HeadImage.SIZE per side, written to a new file. The
            // result comes back under REQUEST_CROP. A null uri does nothing.
            Uri destination = Uri.fromFile(FileManager.newCropFile());
            Crop.of(uri, destination).withSize(Const.HeadImage.SIZE,Const.HeadImage.SIZE).crop(BabyInfoActivity.this,REQUEST_CROP);
        }
    }

	
}
