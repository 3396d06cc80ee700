/*
 * Shows a child's daily record as a pinned-header expandable list of five sections (cook book,
 * course, video, audio and honour), each backed by its own child adapter gathered into one
 * RecordAdapter. onCreateView injects the views, then initData builds the groups and adapters and
 * loads the cook book, then initView sets the date label and wires the listeners. Expanding a
 * section sends a request keyed on the shared mDate; the request's success callback fills that
 * section's adapter and refreshes the list. update takes a date from outside, stores it in mDate
 * and reloads the cook book, while playVideo opens the video player.
 */
package net.raltadex.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.raltadex.R;
import net.raltadex.raltadex.Const;
import net.raltadex.raltadex.User;
import net.raltadex.bean.BabyStoryBean;
import net.raltadex.bean.CloudClassBean;
import net.raltadex.bean.CookBookBean;
import net.raltadex.bean.EvaluateBean;
import net.raltadex.bean.Group;
import net.raltadex.bean.VideoBean;
import net.raltadex.net.RequestCallBack;
import net.raltadex.service.VideoPlayListener;
import net.raltadex.ui.activity.VideoPlayActivity;
import net.raltadex.ui.adapter.AudioListViewAdapter;
import net.raltadex.ui.adapter.BabyHonourAdapter;
import net.raltadex.ui.adapter.CloudClassAdapter;
import net.raltadex.ui.adapter.CookBookAdapter;
import net.raltadex.ui.adapter.RecordAdapter;
import net.raltadex.ui.adapter.UpdateHeaderListener;
import net.raltadex.ui.adapter.VideoAdapter_;
import net.raltadex.ui.view.PinnedHeaderExpandableListView;
import net.raltadex.utils.DateUtil;
import net.raltadex.utils.ToastUtils;

public class RecordBabyFragment extends BaseFragment implements
		ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, VideoPlayListener {
	@ViewInject(R.id.tv_date_baby)
	private TextView tv_date_baby;
	@ViewInject(R.id.list_record_baby)
	PinnedHeaderExpandableListView list_record_baby;
	RecordAdapter adapter;
	/**
	 * Group titles; their order must match childAdatpers index for index, because a group position
	 * selects both the child adapter and the branch taken in onGroupClick.
	 */
	ArrayList<Group> groups;
	ArrayList<BaseAdapter> childAdatpers;
	BabyHonourAdapter honourAdatper;
	VideoAdapter_ videoAdapter;
	AudioListViewAdapter audioAdapter;
	CookBookAdapter cookBookAdapter;
	CloudClassAdapter courseAdapter;
	/**
	 * Selected day in DATE_FORMAT_SIMPLE form, set only by update and sent as the date parameter
	 * of the course and honour requests and of cook book reloads.
	 */
	String mDate = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record_baby, container,
				false);
		// Injection has to run before initData and initView, since both use list_record_baby and
		// initView also uses tv_date_baby.
		ViewUtils.inject(this, view);
		initData();
		initView();
		return view;
	}

	void initData() {
		groups = new ArrayList<Group>();
		groups.add(new Group(getString(R.string.item_cookbook),
				R.mipmap.icon_cookbook));
		groups.add(new Group(getString(R.string.item_course),
				R.mipmap.icon_course));
		groups.add(new Group(getString(R.string.item_video),
				R.mipmap.icon_record_video));
		groups.add(new Group(getString(R.string.item_audio),
				R.mipmap.icon_audio));
		groups.add(new Group(getString(R.string.item_honour),
				R.mipmap.icon_honour));

		// adatpers
		cookBookAdapter = new CookBookAdapter();
		courseAdapter = new CloudClassAdapter();
		videoAdapter = new VideoAdapter_();
		audioAdapter = new AudioListViewAdapter();
		honourAdatper = new BabyHonourAdapter();

		childAdatpers = new ArrayList<BaseAdapter>();
		childAdatpers.add(cookBookAdapter);
		childAdatpers.add(courseAdapter);
		childAdatpers.add(videoAdapter);
		childAdatpers.add(audioAdapter);
		childAdatpers.add(honourAdatper);
		// RecordAdapter receives both lists, so position 0 pairs the cook book group with
		// cookBookAdapter and position 4 pairs honour with honourAdatper.
		adapter = new RecordAdapter(context, groups, childAdatpers);
		list_record_baby.setAdapter(adapter);
		 // Loads the cook book at once, before any date has been chosen through update.
		 getCookBook("");
	}

	void initView() {
		tv_date_baby.setText(DateUtil.getTodayDateString());
		list_record_baby.setOnChildClickListener(this);
		list_record_baby.setOnGroupClickListener(this);
		list_record_baby.setOnHeaderUpdateListener(new UpdateHeaderListener(
				context, groups, list_record_baby));
	}

	/** 请求食谱 */
	private void getCookBook(String date) {
		// Query pairs the logged-in student's kindergarten with the given date.
		HashMap params = new HashMap();
		params.put("kindergarten_id", User.Student.getKindergartenId());
		params.put("recipe_date", date);
		activity.volleyGet(Const.URL.GET_RECIPELIST_SINGLE, params,
				CookBookBean.class, new RequestCallBack<CookBookBean>() {

					@Override
					public void success(CookBookBean bean) {
						// An empty result replaces the previous date's rows.
						final List<CookBookBean.Root> roots = bean.getRoot();
						// setData swaps the section's rows, but the expandable list only redraws
						// once the outer adapter is notified.
						cookBookAdapter.setData(roots);
						adapter.notifyDataSetChanged();
					}

					// On failure the section keeps whatever rows it already had.
					@Override
					public void error(VolleyError error) {
					}
				});
	}

	/** 根据班级id请求课程信息 */
	private void getBabyClassInfos() {
		HashMap params = new HashMap();
		// Courses are looked up by the student's class and the current mDate.
		params.put("class_id", User.Student.getClassId());
		params.put("course_date", mDate);
		activity.volleyGet(Const.URL.GET_COURSE_LIST, params, CloudClassBean.class,
				new RequestCallBack<CloudClassBean>() {

					@Override
					public void success(CloudClassBean bean) {
						// An empty result replaces the old rows.
						final List<CloudClassBean.Root> courses = bean.getRoot();
						courseAdapter.setData(courses);
						adapter.notifyDataSetChanged();
						// Unlike the other sections, the course section also invalidates the data
						// set after the change notice.
						adapter.notifyDataSetInvalidated();
					}

					@Override
					public void error(VolleyError error) {

					}
				});
	}

	private void getVideoInfos() {
		VideoBean vBean = new VideoBean("怎么样了解0-3岁宝宝的心理", "郑渊洁", "10",
				"http://wtv.v.iask.com/player/ovs1_vod_rid_2015052841_br_3_pn_weitv_tn_0_sig_md5.m3u8",
				"http://img0.imgtn.bdimg.com/it/u=3073882171,178988717&fm=21&gp=0.jpg",
				(int) (Math.random() * 100));
		List<VideoBean> datas = new ArrayList<VideoBean>();
		datas.add(vBean);
		datas.add(vBean);
		datas.add(vBean);
		datas.add(vBean);
		datas.add(vBean);
		datas.add(vBean);
		videoAdapter.setData(datas);
	}

	private void getAudioInfos() {
		ArrayList<BabyStoryBean> datas = new ArrayList<BabyStoryBean>();
		String path = "http://www.xuenb.com/tools/mp3/c465079.mp3?143014";
		String path1 = "http://www.xuenb.com/tools/mp3/c103755851.mp3?876314";
		String path5 = "http://www.xuenb.com/tools/mp3/c126296.mp3?547795";
		datas.add(new BabyStoryBean("爱是...", path5, 10086L));
		datas.add(new BabyStoryBean("stan", path, 55L));
		datas.add(new BabyStoryBean("price tag", path1, 203L));
		audioAdapter.setData(datas);
		adapter.notifyDataSetChanged();

	}

	/** 请求成长记录 */
	private void getHonourInfos() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Honour rows come from the student's evaluations for the current mDate.
		params.put("student_id", User.Student.getStudentId());
		params.put("evaluate_date", mDate);
		activity.volleyGet(Const.URL.GET_STUDENT_EVALUATE, params,
				EvaluateBean.class, new RequestCallBack<EvaluateBean>() {

					@Override
					public void success(EvaluateBean bean) {
						honourAdatper.setData(bean.getRoot());
						adapter.notifyDataSetChanged();
					}

					@Override
					public void error(VolleyError error) {
					}
				});
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves child clicks to the list's default handling.
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Requests are sent only while the group is collapsed, so the click is about to expand it;
		// clicks that collapse a group fall straight to return false.
		if (!list_record_baby.isGroupExpanded(groupPosition)) {
			switch (groupPosition) {
			case 0:
				getCookBook(mDate);
				break;
			case 1:
				getBabyClassInfos();
				break;
			// Positions 2 and 3, video and audio, have no case and fall to default.
			case 4:
				getHonourInfos();
				break;
			default:
				ToastUtils.showToast("尚未开发");
				// Returning true consumes the click, so the video and audio groups never expand.
				return true;
			}
			// Redraws at once with what the child adapter already holds; the success callback
			// redraws again when the response comes.
			adapter.notifyDataSetChanged();
		}
		// Returning false lets the list perform its default expand.
		return false;
	}

	public void update(Date date) {
		// A non-null date updates the label through getFormatDateString and mDate through
		// DATE_FORMAT_SIMPLE; a null date, or a label not yet injected, leaves mDate as it was.
		if (tv_date_baby != null && date != null) {
			tv_date_baby.setText(DateUtil.getFormatDateString(date));
			mDate = DateUtil.DATE_FORMAT_SIMPLE.format(date);
		}
		// Runs even when the guard fails, so the cook book is reloaded for the previous mDate.
		getCookBook(mDate);
	}

	@Override
	public void playVideo(String path) {
		// The player receives the media location as the "path" extra.
		Intent playIntent = new Intent(context, VideoPlayActivity.class);
		playIntent.putExtra("path", path);
		startActivity(playIntent);
	}
}
