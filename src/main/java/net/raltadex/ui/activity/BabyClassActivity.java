/*
 * Loads the current student's class course list and shows it in a pinned-header expandable list,
 * with one dated group header per returned course. The first request sends an empty date. The
 * title bar's right button opens a date picker, and confirming it reloads the list for the chosen
 * date. Every request opens the progress dialog first, and both the success and the error
 * callbacks close it.
 */
package net.raltadex.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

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
import net.raltadex.bean.CloudClassBean;
import net.raltadex.bean.Group;
import net.raltadex.net.RequestCallBack;
import net.raltadex.ui.adapter.CloudCourseAdapter;
import net.raltadex.ui.view.PickDateDialog;
import net.raltadex.ui.view.PinnedHeaderExpandableListView;
import net.raltadex.ui.view.TitleBar;
import net.raltadex.utils.DateUtil;

public class BabyClassActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.title_bar)
	TitleBar title_bar;

	@ViewInject(R.id.expand_listview)
	PinnedHeaderExpandableListView expand_listview;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timetable);
		ViewUtils.inject(this);
		initView();
		// Starts with an empty course_date. Later loads get a concrete date from the picker.
		loadList("");
	}

	void initView(){
		// The activity handles the title bar's right button itself, and onClick opens the date
		// picker.
		title_bar.setRightListener(BabyClassActivity.this);
	}
	
	private void loadList(final  String date){
		HashMap<String, String> params = new HashMap<>();
		params.put("class_id", User.Student.getClassId());
		params.put("course_date", date);
		showProgressDialog();
		volleyGet(Const.URL.GET_COURSE_LIST, params, CloudClassBean.class, new RequestCallBack<CloudClassBean>(){

			@Override
			public void success(CloudClassBean bean) {
				List<Group> groups = new ArrayList<>();
				List<CloudClassBean.Root> courses = bean.getRoot();
				int size = 0;
				// A null root list leaves size at 0. No groups are built, and the adapter then
				// receives an empty group list together with the null course list.
				if(courses!= null){
					size = bean.getRoot().size();
				}

				for (int i = 0; i < size; i++) {
					CloudClassBean.Root courseInfo = bean.getRoot().get(i);
					// Each course date is parsed with DATE_SIMPLE and then reformatted for
					// display. There is one header per course, so two courses on the same day
					// produce two groups with the same label.
					Date date = DateUtil.stringToDate(courseInfo.getCourse_date(), DateUtil.DATE_SIMPLE);
					String dateStr = DateUtil.getFormatDateString(date);
					groups.add(new Group(dateStr, R.mipmap.point));
				}

				// Groups and courses are index-aligned: group i was built from courses.get(i).
				CloudCourseAdapter adapter = new CloudCourseAdapter(BabyClassActivity.this, groups, courses);
				expand_listview.setAdapter(adapter);
                dismissProgressDialog();
			}

			@Override
			public void error(VolleyError error) {                
                // On failure the list that is already shown stays as it was.
                dismissProgressDialog();
            }
		});
	}

	@Override
	public void onClick(View v) {
        // A new dialog is built on every click.
        final PickDateDialog dateDialog = new PickDateDialog(BabyClassActivity.this);
        dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picked date, formatted with DATE_FORMAT_SIMPLE, becomes the course_date of a
                // new request that replaces the adapter.
                String date = DateUtil.DATE_FORMAT_SIMPLE.format(dateDialog.getCurrentDate());
                loadList(date);
            }
        });
        dateDialog.show();
	}
}
