/*
 * Pages through the decoded images in Bimp and lets the user delete the one shown. The adapter
 * reads Bimp.bmp directly, and a deletion edits the shared lists in place. The caller sees the
 * change when this screen closes, and there is no result to return.
 */
package net.raltadex.ui.activity.SelectEventPhoto;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import net.raltadex.R;
import net.raltadex.ui.activity.BaseActivity;

/**
 * 预览日记里选中的图片（Bimp），可删除当前这张
 */
public class PhotoActivity extends BaseActivity {

    @ViewInject(R.id.vp_photo_preview)
    ViewPager vp_photo_preview;

    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ViewUtils.inject(this);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Read live from the shared list, so the count changes as soon as an item is
                // removed.
                return Bimp.bmp.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoActivity.this);
                image.setImageBitmap(Bimp.bmp.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // 删除后重建所有页
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        vp_photo_preview.setAdapter(adapter);
        // The "ID" extra is the start page, 0 if absent.
        vp_photo_preview.setCurrentItem(getIntent().getIntExtra("ID", 0));
    }

    @OnClick({R.id.btn_photo_del, R.id.btn_photo_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_photo_del:
                // bmp[i] is decoded from drr[i]; max counts the decoded ones
                int position = vp_photo_preview.getCurrentItem();
                // bmp and drr lose the same index so they stay aligned, and max drops by one to
                // match.
                Bimp.bmp.remove(position);
                Bimp.drr.remove(position);
                Bimp.max--;
                // Removing the last image closes the preview. Otherwise the pages are rebuilt, and
                // the pager keeps its index if it is still valid or else moves to the new last
                // page: with three images, deleting index 2 leaves two and shows index 1.
                if (Bimp.bmp.size() == 0) {
                    finish();
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_photo_finish:
                // Only closes the screen; the edits have already been made to Bimp.
                finish();
                break;
        }
    }
}
