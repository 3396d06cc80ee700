// Stand-in for RongCloud IM (io.rong.imkit.RongIM): no sign-in or messaging service. It keeps the
// user infos and providers the app gives it, answers user lookups the way a chat screen asks
// (cache, then provider) and hands a location request to the registered location provider.
package io.rong.imkit;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private static LocationProvider sLocationProvider;

    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();

    public static RongIM getInstance() {
        return sInstance;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mUserInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /**
     * The last provider set wins. With isCacheUserInfo, what it answers is kept in the cache.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return sUserInfoProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        sLocationProvider = provider;
    }

    /**
     * The cached info of the user, else what the provider answers (null if neither knows him).
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = mUserInfoCache.get(userId);
        if (info == null && sUserInfoProvider != null) {
            info = sUserInfoProvider.getUserInfo(userId);
            if (info != null && sCacheUserInfo) {
                mUserInfoCache.put(userId, info);
            }
        }
        return info;
    }

    /**
     * What the chat screen's "location" button does: asks the registered provider for a position,
     * to be answered through the callback. Without a provider nothing happens.
     */
    public void startLocation(Context context, LocationProvider.LocationCallback callback) {
        if (sLocationProvider != null) {
            sLocationProvider.onStartLocation(context, callback);
        }
    }
}
