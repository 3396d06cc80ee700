/*
 * Shows a set of image addresses as swipeable full-screen pages and opens on a chosen page. The
 * address array comes from the launching Intent. The pager adapter builds one image view per page
 * from that array. Once the adapter is set, the pager jumps to the requested index.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.raltadex.R;
import net.raltadex.net.FrescoFactory;

/**
 * 全屏浏览图片，从点中的那张开始（extras "imgUrls"、"currentPage"）
 */
public class BrowerPhotoActivity extends BaseActivity {

    @ViewInject(R.id.vp_brower_photo)
    ViewPager vp_brower_photo;

    /**
     * Filled once in onCreate and then only read by the adapter, so its length fixes the page
     * count.
     */
    private String[] imgUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brower_photo);
        ViewUtils.inject(this);
        imgUrls = getIntent().getStringArrayExtra("imgUrls");
        vp_brower_photo.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh view. FIT_CENTER scales the whole image to fit inside the
                // page without cropping it.
                SimpleDraweeView photo = new SimpleDraweeView(BrowerPhotoActivity.this);
                photo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                String url = imgUrls[position];
                photo.setImageURI(FrescoFactory.imageUri(url));
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so there are pages to select. With no "currentPage" extra, the
        // first page is shown.
        vp_brower_photo.setCurrentItem(getIntent().getIntExtra("currentPage", 0));
    }
}
