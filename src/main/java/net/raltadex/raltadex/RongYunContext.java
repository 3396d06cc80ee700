/*
 * Process-wide holder that plugs a location provider into RongIM. When the IM kit asks for a
 * location, the provider stores the kit's callback on the singleton and starts
 * SOSOLocationActivity. Code that gets the singleton can then read that callback through
 * getLastLocationCallback. init must run with a Context so the provider is registered.
 */
package net.raltadex.raltadex;

import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;

import net.raltadex.ui.activity.SOSOLocationActivity;

public class RongYunContext {

    public Context mContext;

    private static RongYunContext mRongYunContext;

    /**
     * This returns the instance that init created. If init has not run, it builds one with the
     * private no-arg constructor, which has no context and registers no provider. The null check
     * is not synchronized.
     */
    public static RongYunContext getInstance() {
        if (mRongYunContext == null)
            mRongYunContext = new RongYunContext();
        return mRongYunContext;
    }

    private RongYunContext() {
    }

    private RongYunContext(Context context) {
        mContext = context;
        mRongYunContext = this;
        RongIM.setLocationProvider(new LocationProvider());
    }

    public static void init(Context context) {
        // Each call replaces the previous singleton and registers a new LocationProvider with
        // RongIM.
        mRongYunContext = new RongYunContext(context);
    }

    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
        mLastLocationCallback = lastLocationCallback;
    }

    class LocationProvider implements RongIM.LocationProvider {

        @Override
        public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {

            RongYunContext.getInstance().setLastLocationCallback(locationCallback);

            Intent intent = new Intent(context, SOSOLocationActivity.class);
            // The context handed in by RongIM need not be an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }


    }


}
