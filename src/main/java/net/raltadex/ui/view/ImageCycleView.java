/*
 * Wraps a ViewPager whose pages an inner adapter builds from a URL list, plus a Runnable posted on
 * this view that moves to the next page and reposts itself. setImageResources replaces the list,
 * the listener and the adapter together and restarts the timer. Attaching to a window restarts the
 * timer and detaching removes it, so no step runs while the view is off screen. A tap on a page
 * goes to the listener with that page's position.
 */
package net.raltadex.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.net.FrescoFactory;


/**
 * 广告轮播: pictures from URLs in a ViewPager that moves on by itself every few seconds.
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    private static final long CYCLE_DELAY = 4000;

    private ViewPager viewPager;
    /**
     * Starts empty so that the timer task, which can run after onAttachedToWindow, finds size 0
     * and stops before setImageResources has been called.
     */
    private List<String> imageUrls = new ArrayList<>();
    private ImageCycleViewListener listener;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // With one page or none the task neither moves nor reposts, so the loop stays stopped
            // until startCycle posts it again. With three pictures the pages go 0, 1, 2, then (2 +
            // 1) % 3 = 0, back to the first.
            if (imageUrls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.size());
                // Reposting from inside run keeps the loop going at one step per CYCLE_DELAY.
                postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the pictures (a path starting with "/" is on the server), starting at the given
     * position. A null or empty list shows nothing.
     */
    public void setImageResources(List<String> urls, ImageCycleViewListener listener, int position) {
        this.imageUrls = urls == null ? new ArrayList<String>() : urls;
        this.listener = listener;
        // A new adapter each time makes the pager drop all old pages, since the new list may be a
        // different object with a different size.
        viewPager.setAdapter(new CyclePagerAdapter());
        if (!imageUrls.isEmpty()) {
            // Skipped for an empty list; ViewPager clamps a position past the end to the last
            // page.
            viewPager.setCurrentItem(position);
        }
        startCycle();
    }

    private void startCycle() {
        // Removing first leaves exactly one pending task, so repeated calls don't stack up into
        // faster cycling.
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, CYCLE_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The click listener captures this position, so it reports the index the page was
            // built for.
            String url = imageUrls.get(position);
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setImageURI(FrescoFactory.imageUri(url));
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, v);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
