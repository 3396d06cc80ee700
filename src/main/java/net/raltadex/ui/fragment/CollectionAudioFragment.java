/*
 * Shows a fixed list of four audio entries in a RecyclerView and keeps the media service started
 * while the fragment is resumed. onCreateView injects the views, builds the adapter in initView
 * and only then fills it in loadList, because loadList hands its data to that adapter.
 * onActivityCreated builds the service intent and registers with the default EventBus. onResume
 * starts the service with that intent, which relies on onActivityCreated having run first; the
 * fragment lifecycle orders them that way. Integer events posted to the bus are passed to the
 * adapter's select on the main thread.
 */
package net.raltadex.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.BabyStoryBean;
import net.raltadex.service.MediaService;
import net.raltadex.ui.adapter.AudioCollectionAdapter;
import net.raltadex.utils.HorizontalDividerItemDecoration;

public class CollectionAudioFragment extends BaseFragment {

    @ViewInject(R.id.list_baby_story)
    RecyclerView list_baby_story;
    List<BabyStoryBean> datas;
    AudioCollectionAdapter adapter;
    private String path5 = "http://www.xuenb.com/tools/mp3/c126296.mp3?547795";
    private String path = "http://www.xuenb.com/tools/mp3/c1455064.mp3?390356";
    private String path3 = "http://www.xuenb.com/tools/mp3/c5460898.mp3?543645";
    private String path4 = "http://www.xuenb.com/tools/mp3/c1339764.mp3?121499";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baby_story, container, false);
        ViewUtils.inject(this, view);
        initView();
        loadList();
        return view;
    }

    /**
     * Created in onActivityCreated and reused by every onResume, so the same service is started
     * again on each resume.
     */
    private Intent intent;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        intent = new Intent(context, MediaService.class);
        // Paired with the unregister in onDestroyView, so each view lifetime holds exactly one
        // registration on the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        context.startService(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus calls this on the main thread for each Integer posted to the default bus. adapter
     * already exists here because onCreateView runs before registration in onActivityCreated.
     */
    public void onEventMainThread(Integer event) {
        adapter.select(event);
    }

    void initView() {
        adapter = new AudioCollectionAdapter();
        list_baby_story.setLayoutManager(new LinearLayoutManager(context));
        list_baby_story.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.grey_divider_thin).build());
        list_baby_story.setAdapter(adapter);
    }

    /**
     * Each entry holds a title, a stream address and a long value. The list is rebuilt on every
     * call before it is handed to the adapter.
     */
    void loadList() {
        datas = new ArrayList<>();
        datas.add(new BabyStoryBean("爱是...", path5, 33l));
        datas.add(new BabyStoryBean("your hand in mine", path, 44l));
        datas.add(new BabyStoryBean("missing you", path3, 55l));
        datas.add(new BabyStoryBean("the apl song", path4, 12530l));
        adapter.setAdapterData(datas);
    }

}
