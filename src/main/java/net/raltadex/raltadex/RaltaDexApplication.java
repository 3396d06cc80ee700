/*
 * Keeps the running Application as a static instance for code without a Context, sets up Fresco
 * and RongYunContext at launch, and offers restart and logout cleanup.
 */
package net.raltadex.raltadex;

import android.app.Application;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import net.raltadex.ui.activity.WelcomeActivity;

public class RaltaDexApplication extends Application {

    private static RaltaDexApplication instance;

    public static RaltaDexApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works during the initialisation below; before onCreate it
        // returns null.
        instance = this;
        // Java decoders: the pipeline's native libraries are not everywhere the app runs
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
        RongYunContext.init(this);
    }

    /**
     * 回到启动页，开一个新的任务栈
     */
    public void restart() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // Clears the existing activities and starts WelcomeActivity as the root of a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 退出登录：清空用户存储和保存的幼儿列表
     */
    public void clearAppCache() {
        User.clear();
        deleteFile("StudentListEntity.txt");
    }
}
