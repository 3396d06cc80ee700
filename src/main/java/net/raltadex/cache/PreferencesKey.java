/*
 * Collects the string names used for stored preferences, grouped into nested interfaces whose
 * constants are implicitly public static final. APP, User and ARTICLE_EDITOR each pair a NAME with
 * the key strings that belong under it, while Student supplies key strings only. Keeping the
 * literals here lets every piece of code that shares a key use one spelling.
 */
package net.raltadex.cache;

public class PreferencesKey {

    public interface APP {
        String NAME = "APP";

        /**
         * Preferences 版本
         */
        String PREFERENCES_VERSION = "PreferencesVersion";
    }

    public interface User {

        String NAME = "User";

        /**
         * 登陆状态
         */
        String LOGIN_STATE = "LoginState";
        /**
         * The key string is uesr_pasw exactly as written. Changing it would stop lookups from
         * finding values saved under the old string.
         */
        String USER_PASW="uesr_pasw";
        /**
         * The constant is named TOKEY, but the key string it supplies is token.
         */
        String TOKEY="token";

        String SESSIONID = "sessionId";

        /**
         * 用户手机号
         */
        String PHONE_NUMBER = "phone_number";

        /**
         * 家长ID
         */
        String PARENT_ID = "parent_id";

        /**
         * 家长姓名
         */
        String PARENT_NAME = "parent_name";

        /**
         * 婴儿
         */
        String BABY="baby";

        /**
         * 家长昵称
         */
        String PARENT_NICKNAME = "parent_nickname";

        /**
         * 家长头像
         */
        String PARENT_FACE = "parent_face";

        /**
         * 身份类型
         */
        String ROLETYPE = "roleType";


    }

    /**
     * 文章编辑内容
     */
    public interface ARTICLE_EDITOR {

        String NAME = "ArticleEditor";

        String COVER = "Cover";
        String TITLE = "Title";
        String CONTENT = "Content";
        String RECOMMEND = "Recommend";
    }

    /**
     * 学生用户相关信息
     */
    public interface Student {

        /**
         * 学生头像
         */
        String STUDENT_FACE = "student_face";

        /**
         * 学生生日
         */
        String STUDENT_BIRTHDAY = "student_birthday";

        /**
         * 学生名字
         */
        String STUDENT_NAME = "student_name";

        /**
         * 幼儿园ID
         */
        String KINDERGARTEN_ID = "kindergarten_id";

        /**
         * 学生状态
         */
        String STATE = "state";

        /**
         * 学生ID
         */
        String STUDENT_ID = "student_id";

        /**
         * 班级ID
         */
        String CLASS_ID = "class_id";
        String GPS_ID = "gps_id";
    }
}
