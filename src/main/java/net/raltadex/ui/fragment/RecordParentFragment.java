/*
 * A fragment that shows six record groups for a chosen date in a pinned-header expandable list. It
 * fills the go-to-school and diary groups from server requests and offers a diary posting form
 * with a photo grid. Picked or captured photos return through onActivityResult and are compressed
 * off the main thread. Their paths are appended to the shared static Bimp.drr list, and
 * GridAdapter.loading decodes them into Bimp.bmp. Sending uploads the files on a pool thread;
 * onUploadDone then passes the returned URLs to commitDiary, while text-only posts call
 * commitDiary directly. mDate, set by update, is the date sent with every query and post.
 */
package net.raltadex.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.RaltaDexApplication;
import net.raltadex.raltadex.User;
import net.raltadex.bean.DiaryBean;
import net.raltadex.bean.Group;
import net.raltadex.bean.ShuttleBean;
import net.raltadex.bean.SuccessBean;
import net.raltadex.bean.VideoBean;
import net.raltadex.listener.CameraButtonListener;
import net.raltadex.net.MultiFileUploadUtil;
import net.raltadex.net.RequestCallBack;
import net.raltadex.net.ThreadPoolManager;
import net.raltadex.net.VolleyResponseListener;
import net.raltadex.net.VolleyStringRequest;
import net.raltadex.ui.activity.SelectEventPhoto.Bimp;
import net.raltadex.ui.activity.SelectEventPhoto.FileUtils;
import net.raltadex.ui.activity.SelectEventPhoto.PhotoActivity;
import net.raltadex.ui.adapter.GoSchoolAdapter;
import net.raltadex.ui.adapter.RecordAdapter;
import net.raltadex.ui.adapter.RecordDiaryAdapter;
import net.raltadex.ui.adapter.UpdateHeaderListener;
import net.raltadex.ui.adapter.VideoAdapter_;
import net.raltadex.ui.view.ImageSelectorPopupWindow;
import net.raltadex.ui.view.PinnedHeaderExpandableListView;
import net.raltadex.utils.AESUtil;
import net.raltadex.utils.DateUtil;
import net.raltadex.utils.ExtendedBitmapFactory;
import net.raltadex.utils.ToastUtils;
import net.raltadex.utils.UIUtils;

/**
 * 成长日记父容器fragment
 */
public class RecordParentFragment extends BaseFragment implements MultiFileUploadUtil.OnUploadProcessListener, View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * The view fields are filled by ViewUtils.inject in onCreateView and stay null until then.
     */
    @ViewInject(R.id.list_record_parent)
    PinnedHeaderExpandableListView list_record_parent;

    @ViewInject(R.id.noScrollgridview)
    GridView noScrollgridview;

    @ViewInject(R.id.list_diary)
    RecyclerView list_diary;

    @ViewInject(R.id.tv_date_parent)
    TextView tv_date_parent;

    @ViewInject(R.id.group_diary)
    TextView group_diary;

    @ViewInject(R.id.layout_post_diary)
    LinearLayout layout_post_diary;

    @ViewInject(R.id.activity_selectimg_send)
    private Button activity_selectimg_send;

    @ViewInject(R.id.et_post_content)
    EditText et_post_content;

    /**
     * The outer adapter for the expandable list, built from groups and childAdatpers.
     */
    RecordAdapter adapter;
    GoSchoolAdapter goSchoolAdapter;
    RecordDiaryAdapter diaryAdapter;
    VideoAdapter_ videoAdapter_;
    /**
     * Draws the photo grid from the static Bimp lists, so its cell count depends on state shared
     * outside this fragment.
     */
    private GridAdapter gridAdapter;

    /**
     * Both are written by the send click and onUploadDone and read later in commitDiary's
     * getParams, so they carry the post across the asynchronous upload.
     */
    private String diaryContent, url;

    ArrayList<Group> groups;

    /**
     * Index-aligned with groups; a null entry marks a group that has no child adapter.
     */
    ArrayList<BaseAdapter> childAdatpers = new ArrayList<>();

    /**
     * Stays empty until update is called, so the first queries send an empty date string.
     */
    String mDate = "";

    /**
     * Passed to ImageSelectorPopupWindow as request codes and matched again in onActivityResult.
     */
    final int REQ_PICK_IMG = 7777;
    final int REQ_CAMERA_IMG = 8888;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views must be injected before initView touches them, and initData
        // must build the adapters before initView attaches them.
        View view = inflater.inflate(R.layout.fragment_record_parent, container, false);
        ViewUtils.inject(this, view);
        initData();
        initView();
        return view;
    }

    void initData() {

        // The positions in this list are fixed: onGroupClick treats position 0 as go-to-school and
        // position 5 as the diary.
        groups = new ArrayList<>();

        groups.add(new Group(getString(R.string.item_go_school), R.mipmap.icon_record_goschool));
        groups.add(new Group(getString(R.string.item_baby_shopping), R.mipmap.icon_shopping));
        groups.add(new Group(getString(R.string.item_activity), R.mipmap.icon_play));
        groups.add(new Group(getString(R.string.tab_expert_video), R.mipmap.icon_video));
        groups.add(new Group(getString(R.string.tab_expert_knows), R.mipmap.icon_knows));
        groups.add(new Group(getString(R.string.item_growth_dairy), R.mipmap.icon_diary));

        goSchoolAdapter = new GoSchoolAdapter();
        videoAdapter_ = new VideoAdapter_();
        diaryAdapter = new RecordDiaryAdapter();

        // Six entries in the same order as groups, so each group at index i uses the child adapter
        // at index i.
        childAdatpers.add(goSchoolAdapter);
        childAdatpers.add(null);
        childAdatpers.add(null);
        childAdatpers.add(videoAdapter_);
        childAdatpers.add(null);
        childAdatpers.add(diaryAdapter);

        adapter = new RecordAdapter(context, groups, childAdatpers);
        getGoSchoolInfos();
    }

    void initView() {

        tv_date_parent.setText(DateUtil.getTodayDateString());

        list_record_parent.setAdapter(adapter);
        list_record_parent.setOnChildClickListener(this);
        list_record_parent.setOnGroupClickListener(this);
        list_record_parent.setOnHeaderUpdateListener(new UpdateHeaderListener(context, groups, list_record_parent));

        group_diary.setOnClickListener(this);

        gridAdapter = new GridAdapter(activity);

        noScrollgridview.setAdapter(gridAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The add-photo cell exists only while fewer than nine bitmaps are loaded, and it
                // sits at index bmp.size(). Any other position opens a preview of that photo.
                if (position == Bimp.bmp.size()) {
                    UIUtils.hideSoftInput(activity);
                    new ImageSelectorPopupWindow(activity, REQ_PICK_IMG, REQ_CAMERA_IMG).show();
                } else {
                    Intent intent = new Intent(activity,PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });

        activity_selectimg_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post needs at least one picked path or some non-blank text; otherwise only a
                // toast is shown.
                diaryContent = et_post_content.getText().toString().trim();
                if (Bimp.drr.size() > 0 || !TextUtils.isEmpty(diaryContent)) {
                    // Cleared first so that a text-only post sends an empty picture list instead
                    // of URLs from an earlier upload.
                    url = "";
                    if (Bimp.drr.size() == 0) {
                        commitDiary();
                        return;
                    }
                    activity.showProgressDialog();
                    final Map<String, String> params = new HashMap<>();
                    final LinkedList<File> list = new LinkedList<>();
                    for (int i = 0; i < Bimp.drr.size(); i++) {
                        list.add(new File(Bimp.drr.get(i)));
                    }
                    // MultiFileUploadUtil is a shared instance, so this fragment is registered as
                    // the listener just before each upload. The result comes back through
                    // onUploadDone.
                    ThreadPoolManager.getInstance().addTask(new Runnable() {
                        @Override
                        public void run() {
                            MultiFileUploadUtil.getInstance().setOnUploadProcessListener(RecordParentFragment.this);
                            MultiFileUploadUtil.getInstance().upload(Const.URL.UPLOAD, params, list);
                        }
                    });
                } else {
                    ToastUtils.showToast("请添加发布信息");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the diary header is handled; tapping it reloads the diary list for mDate.
        switch (v.getId()) {
            case R.id.group_diary:
                getDiary();
        }
    }

    private void getGoSchoolInfos() {
        Map<String, String> map = new HashMap<>();
        // Queries shuttle records for the current student on mDate, which may still be an empty
        // string.
        map.put("student_id",User.Student.getStudentId());
        map.put("shuttle_date", mDate);

        activity.volleyGet(Const.URL.GET_SHUTTLE_LIST, map, ShuttleBean.class, new RequestCallBack<ShuttleBean>() {
            @Override
            public void success(ShuttleBean bean) {
                // Only the shuttle list of the first Root entry is shown. A request error leaves
                // the adapter's data unchanged.
                ShuttleBean.Root shuttleEntity = bean.getRoot().get(0);
                goSchoolAdapter.setData(shuttleEntity.getShuttleList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(VolleyError error) {

            }
        });
    }

    private void getShoppingInfos() {
        adapter.notifyDataSetChanged();
    }

    private void getPlayInfos() {
        adapter.notifyDataSetChanged();
    }

    private void getVideoInfos() {
        // The same sample bean is added six times, so all six rows share one object. The last
        // argument is a random int from 0 to 99.
        VideoBean bean = new VideoBean("怎么样了解0-3岁宝宝的心理", "郑渊洁", "10", "http://wtv.v.iask.com/player/ovs1_vod_rid_2015052841_br_3_pn_weitv_tn_0_sig_md5.m3u8", "http://img4.duitang.com/uploads/item/201406/30/20140630172337_ecQeA.jpeg", (int) (Math.random() * 100));
        List<VideoBean> datas = new ArrayList<>();

        datas.add(bean);
        datas.add(bean);
        datas.add(bean);
        datas.add(bean);
        datas.add(bean);
        datas.add(bean);

        videoAdapter_.setData(datas);
        adapter.notifyDataSetChanged();
    }

    private void getExpertKnowsInfos() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the diary entries for the student on mDate into diaryAdapter.
     */
    private void getDiary() {
        HashMap<String, String> params = new HashMap<>();
        params.put("student_id",User.Student.getStudentId());
        params.put("publish_date",mDate);
        activity.volleyGet(Const.URL.GET_DIARY_LIST, params, DiaryBean.class, new RequestCallBack<DiaryBean>() {
            @Override
            public void success(DiaryBean bean) {

                List<DiaryBean.Root> diaries = bean.getRoot();
                // With no entries, the posting form is shown and the child rows are cleared, so
                // the user can write today's diary.
                if (diaries == null || diaries.size() == 0) {
                    layout_post_diary.setVisibility(View.VISIBLE);
                    diaryAdapter.setData(null);
                    adapter.notifyDataSetChanged();
                } else {
                    layout_post_diary.setVisibility(View.GONE);

                    // Splits each comma-separated picture list into an array for the adapter; for
                    // example, "a.jpg,b.jpg" becomes {"a.jpg", "b.jpg"}.
                    for(DiaryBean.Root diary :diaries){
                        if (diary.getPicture_url_list() != null) {
                            String[] urlList = diary.getPicture_url_list().split(",");
                            diary.setUrlList(urlList);
                        }
                    }
                    diaryAdapter.setData(diaries);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(VolleyError error) {

            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    /**
     * The expanded state is checked before the list toggles the group. Returning true consumes the
     * click, so groups 1 to 4 only show a toast and never expand. Returning false lets the list
     * expand or collapse the group.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (!list_record_parent.isGroupExpanded(groupPosition)) {
            switch (groupPosition) {
                case 0:
                    getGoSchoolInfos();
                    break;
                case 5:
                    getDiary();
                    break;
                default:
                    ToastUtils.showToast("尚未开发");
                    return true;
            }
        } else
            switch (groupPosition) {
                case 5:
                    layout_post_diary.setVisibility(View.GONE);
                    break;
            }
        return false;
    }

    /**
     * Does nothing until the view exists or when date is null. mDate is stored in
     * DATE_FORMAT_SIMPLE form, and only the go-to-school data is reloaded here.
     */
    public void update(Date date) {
        if (tv_date_parent != null && date != null) {
            tv_date_parent.setText(DateUtil.getFormatDateString(date));
            mDate = DateUtil.DATE_FORMAT_SIMPLE.format(date);
            getGoSchoolInfos();
        }
    }

    /**
     * Called directly for a text-only post, or from onUploadDone once the photos are uploaded. In
     * both cases the progress dialog is shown and later dismissed in either callback.
     */
    private void commitDiary() {
        activity.showProgressDialog();
        StringRequest request = new VolleyStringRequest(Request.Method.POST, Const.URL.ADD_DIARY, new VolleyResponseListener() {
            @Override
            public void handleJson(JSONObject json) {
                super.handleJson(json);
                activity.dismissProgressDialog();
                int resultCode = json.getIntValue("resultCode");
                String message = json.getString("message");
                // On resultCode 1 the form is hidden and all picked photos are cleared. Any other
                // code only shows the server's message.
                switch (resultCode) {
                    case 1:
                        ToastUtils.showToast(message);
                        layout_post_diary.setVisibility(View.GONE);
                        Bimp.bmp.clear();
                        Bimp.drr.clear();
                        // drr is empty at this point, so max becomes 0. The following update then
                        // finds nothing to decode and only refreshes the grid.
                        Bimp.max = Bimp.drr.size();
                        gridAdapter.update();
                        break;
                    default:
                        ToastUtils.showToast(message);
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.dismissProgressDialog();
                ToastUtils.showToast(R.string.network_exception);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Adds the post fields to the base parameter map supplied by VolleyStringRequest.
                Map<String,String> params = super.getParams();
                params.put("student_id", User.Student.getStudentId());
                params.put("diary_content", diaryContent);
                params.put("picture_url_list", url);
                params.put("publish_time", mDate);
                return params;
            }
        };
        activity.getVolleyRequestQueue().add(request);
    }

    /**
     * message is parsed as a SuccessBean. On code 1, the uploaded file names are combined by
     * AESUtil.listToString with ',' as the separator, matching the split in getDiary, and then the
     * diary is posted. On code -1, the user is logged out and the app restarts. Any other code
     * ends with a failure toast.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        JSONObject object = JSON.parseObject(message);
        SuccessBean successBean = JSON.toJavaObject(object,
                SuccessBean.class);
        switch (responseCode) {
            case 1:
                url = AESUtil.listToString(successBean.getRoot(), ',');
                commitDiary();
                break;
            case -1:
                activity.dismissProgressDialog();
                ToastUtils.showToast("登录失败，请重新登录");
                User.logOut();
                RaltaDexApplication.getInstance().restart();
                break;
            default:
                Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT)
                        .show();
                activity.dismissProgressDialog();

                break;
        }
    }

    /**
     * 响应拍照和相册功能返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("resultcode", "" + resultCode);

        Uri imageUri = null;

        // Resolves the image Uri: for the camera it comes from CameraButtonListener, and for the
        // gallery it comes from the result Intent. It stays null when the user cancels.
        switch (requestCode) {
            case REQ_CAMERA_IMG:
                if (resultCode == Activity.RESULT_OK) {
                    imageUri = CameraButtonListener.getImageUri();
                    Log.e("accp", "拍照获取图片的路径:" + imageUri);
                }
                break;
            case REQ_PICK_IMG:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        imageUri = data.getData();
                        Log.e("accp", "获取图片的路径:" + imageUri);
                    }
                }
                break;
        }
        // Both request codes reach onArticleImageSelect even when the Uri is null, and that method
        // then does nothing.
        switch (requestCode) {
            case REQ_PICK_IMG:
            case REQ_CAMERA_IMG:
                onArticleImageSelect(imageUri, requestCode);
                break;
        }
    }

    /**
     * 压缩和显示图片
     *
     * @param uri
     * @param requestCode
     */
    private void onArticleImageSelect(Uri uri, int requestCode) {
        // A null Uri starts no task and shows no dialog.
        if (uri != null) {
            new AsyncTask<Object, Integer, Uri>() {

                @Override
                protected void onPreExecute() {
                    activity.showProgressDialog();
                }

                @Override
                protected Uri doInBackground(Object... params) {
                    // Only params[0], the source Uri, is read here.
                    Uri srcUri = (Uri) params[0];
                    Uri retUri = null;
                    try {
                        // OutOfMemoryError is caught as well, so a very large image returns null
                        // instead of crashing the task.
                        retUri = compressArticleImage(srcUri);
                    } catch (IOException | OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    return retUri;
                }

                // Runs on the main thread. A path is added only while fewer than nine are held, so
                // a tenth photo is dropped without notice, but the dialog is still dismissed.
                @Override
                protected void onPostExecute(Uri uri) {
                    // uri is null when compression failed
                    if (uri != null && Bimp.drr.size() < 9) {
                        File file = null;
                        try {
                            // Turns the compressed image's Uri back into a file path, which is
                            // what Bimp.drr and GridAdapter.loading expect.
                            file = new File(new URI(uri.toString()));
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        if (file != null) {
                            Bimp.drr.add(file.toString());
                            gridAdapter.update();
                        }
                    }
                    activity.dismissProgressDialog();
                }
            }.execute(uri, requestCode);
        }
    }

    /**
     * 通过压缩图片解决拍照内存的消耗
     *
     * @param uri
     * @return
     * @throws IOException
     */
    private Uri compressArticleImage(Uri uri) throws IOException {
        // The bounds passed to ExtendedBitmapFactory.compressImage for the compressed copy.
        int maxWidth = 500;// 这句话决定了图片的宽度
        int maxHeight = 500;
        return ExtendedBitmapFactory.compressImage(context, uri, maxWidth,
                maxHeight);
    }


    /**
     * Its cells mirror Bimp.bmp; update triggers loading, which decodes any paths in Bimp.drr that
     * have not yet been turned into bitmaps.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        /**
         * -1 means no cell is selected.
         */
        private int selectedPosition = -1;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        public int getCount() {
            // For example, 3 bitmaps give 4 cells, the last being the add tile, while 9 bitmaps
            // give exactly 9 cells and no add tile.
            if (Bimp.bmp.size() < 9) {
                return Bimp.bmp.size() + 1;
            } else {
                return Bimp.bmp.size();
            }

        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cell at index bmp.size() is the add tile, and it decodes its icon each time it
            // is bound.
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.icon_addpic_unfocused));
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Created while the adapter is built in initView, so it handles messages on the main
         * thread. This lets the loading thread request grid refreshes without touching views
         * itself.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        gridAdapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * A worker thread walks Bimp.drr from index Bimp.max and appends each decoded bitmap to
         * Bimp.bmp, so max always counts the paths already decoded. A path that fails to decode is
         * removed from drr and the same index is tried again. For example, with three paths and
         * max at 1, indices 1 and 2 are decoded, max reaches 3, and the loop sends a final refresh
         * and stops.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            String path = Bimp.drr.get(Bimp.max);
                            System.out.println(path);
                            Bitmap bm = BitmapFactory.decodeFile(path);
                            if (bm == null) {
                                Bimp.drr.remove(Bimp.max);
                                continue;
                            }
                            Bimp.bmp.add(bm);
                            // Takes the file name without its extension; for example,
                            // "/dir/a1.jpg" gives "a1", which is the name used to save the bitmap
                            // copy.
                            String newStr = path.substring(
                                    path.lastIndexOf("/") + 1,
                                    path.lastIndexOf("."));
                            FileUtils.saveBitmap(bm, "" + newStr);
                            Bimp.max += 1;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }
            }).start();
        }
    }
}
