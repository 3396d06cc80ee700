/*
 * Drop-down list of the logged-in user's students, shown by name. Tapping a name calls the
 * selectStudent hook, stores the student through User.setStudent and closes the popup. During
 * construction, if the stored student id matches none in the list and the list is not empty, the
 * first student is selected at once. Subclasses override selectStudent; that override also runs
 * from this constructor, before any subclass field initializers.
 */
package net.raltadex.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import net.raltadex.R;
import net.raltadex.raltadex.User;
import net.raltadex.bean.UserBean;

/**
 * 选择宝宝弹框
 */
public class ChooseStudentPopup extends PopupWindow {

    /**
     * An earlier choice of one of these students stays; else the first is chosen at the end (none if the list is empty).
     */
    public ChooseStudentPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_child_window, null);
        ListView childList = (ListView) view.findViewById(R.id.list_child);
        final List<UserBean.StudentListEntity> students = User.getStudentList();
        String[] childs = new String[students.size()];
        boolean chosen = false; // 已选中的宝宝在列表中
        for (int i = 0; i < students.size(); i++) {
            childs[i] = students.get(i).getStudent_name();
            // The id is compared as a string with the stored student id; |= keeps chosen true once
            // any entry matches.
            chosen |= String.valueOf(students.get(i).getStudent_id()).equals(User.Student.getStudentId());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_child_name, childs);
        childList.setAdapter(adapter);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的透明背景
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hook runs before User is updated, so an override still sees the previous
                // student in User.Student.
                selectStudent(students.get(position));
                User.setStudent(students.get(position));
                dismiss();
            }
        });
        // 没有选中宝宝记录（或它不在列表中，如换了账号） 且当前宝宝列表不为空则选中列表第一个
        if (!chosen && students != null && students.size() > 0) {
            // This auto-selection calls the hook during construction, before show() is ever
            // called.
            selectStudent(students.get(0));
            User.setStudent(students.get(0));
        }
    }

    /**
     * 子类应重写此方法处理相关逻辑，如切换弹框和fragment等
     *
     * @param student 选择的宝宝
     */
    public void selectStudent(UserBean.StudentListEntity student) {

    }

    /* 显示选择弹框 */
    public void show(View view) {
        // Each call toggles: it shows the popup under the anchor view, or dismisses it if it is
        // already open.
        if (!isShowing())
            showAsDropDown(view, 0, 0);
        else {
            this.dismiss();
        }
    }
}
