/*
 * Central constants for the app. The base server addresses are read once from JVM system
 * properties, with built-in fallbacks, and the endpoint URLs are built by joining those bases with
 * fixed paths. It also holds response status codes, a head image size and payment-related settings
 * and flags. Every value is fixed when the class loads, so a property override only takes effect
 * if it is set before the class is first used.
 */
package net.raltadex.raltadex;

public class Const {
    /*************地图******************/
    //	本应用 code
    public static final String APP_ID = "";
    /*************服务器******************/
    public static final String SERVER = System.getProperty("raltadex.server", "http://203.0.113.10:81");
    public static final String ABOUT_URL = System.getProperty("raltadex.about", "http://192.168.1.2/aboutus.html");

    public interface Location {
        /**
         * The fallback ends with a slash, so the endpoint names below are appended with no
         * separator. An override of "raltadex.location" needs the same trailing slash, or the
         * names run into the last path segment.
         */
        public final static String URL = System.getProperty("raltadex.location", "http://203.0.113.20:802/User/");
        public final static String GET_BABY_LOCTION = URL + "GetLocation";
        public final static String GET_HISTORY_DATA = URL + "GetHistoryDataMaps";

        /**
         * These location status codes are a separate set from respnseResultCode, which uses 1 and
         * 0. A value from one set cannot be checked against the other.
         */
        public final static int SUCCESS = 10001;
        public final static int ERROR = 10002;
        public final static int NONE_DATE = 10003;
    }

    /**
     * Interface fields are implicitly public static final. SERVER has no trailing slash, so each
     * path here begins with "/".
     */
    public interface URL {
        final static String USER_LOGIN = SERVER + "/Safe_userLogin.do";
        final static String SEND_SMS_CAPTCHA = SERVER + "/Face_sendSmsCaptcha.do";
        final static String MOD_STUDENT_INFO = SERVER + "/Safe_modStudentInfo.do";
        final static String MOD_USER_INFO = SERVER + "/Safe_modUserInfo.do";
        final static String MOD_PASS = SERVER + "/Safe_modPass.do";
        final static String UPLOAD = SERVER + "/File_upload.do";
        final static String FACEGETADVERTS = SERVER + "/Face_getAdverts.do";
        final static String GET_LEAVE_LIST = SERVER + "/Shuttle_getLeaveList.do";
        final static String ADD_LEAVE = SERVER + "/Shuttle_addLeave.do";
        final static String GET_DIARY_LIST = SERVER + "/Growth_getDiaryList.do";
        final static String ADD_DIARY = SERVER + "/Growth_addDiary.do";
        final static String GET_TIME_DATA = SERVER + "/Face_getTimeData.do";
        final static String PARENT_ADDR_BOOK = SERVER + "/Face_parentAddrBook.do";
        final static String TEACHER_ADDR_BOOK = SERVER + "/Face_teacherAddrBook.do";
        final static String GETNOREADNOTICELIST = SERVER + "/Notify_getNoReadNoticeList.do";
        final static String ADD_SHUTTLE = SERVER + "/Shuttle_addShuttle.do";
        final static String GET_SHUTTLE_LIST = SERVER + "/Shuttle_getShuttleList.do";
        final static String GET_KINDERGARTEN_LIST = SERVER + "/Home_getKindergartenList.do";
        final static String GET_ALBUM_LIST = SERVER + "/Home_getAlbumList.do";
        final static String ADD_ALBUM = SERVER + "/Home_addAlbum.do";
        final static String DELETEALBUM = SERVER + "/Home_deleteAlbum.do";
        final static String QUERY_STUDENTS = SERVER + "/Safe_queryStudents.do";
        final static String GET_TEACHER_LIST = SERVER + "/Home_getTeacherList.do";
        final static String MESSAGING_GETDIRECTERLIST = SERVER + "/Messaging_getDirecterList.do";
        final static String GET_STUDENT_EVALUATE = SERVER + "/Growth_getStudentEvaluate.do";
        final static String SEARCH_STUDENTS = SERVER + "/Face_searchStudents.do";
        final static String SEARCH_PARENTS = SERVER + "/Face_searchParents.do";
        final static String SEARCH_TEACHER = SERVER + "/Face_searchTeacher.do";
        final static String GET_COURSE_LIST = SERVER + "/Course_getCourseList.do";
        final static String GET_ACTIVITY_LIST = SERVER + "/Home_getActivityList.do";
        final static String ADD_ACTIVITY = SERVER + "/Home_addActivity.do";
        final static String DELETE_ACTIVITY = SERVER + "/Home_deleteActivity.do";
        /**
         * This holds the same URL as GETNOREADNOTICELIST above, so either constant reaches the
         * same endpoint.
         */
        final static String GET_NO_READ_NOTICE_LIST = SERVER + "/Notify_getNoReadNoticeList.do";
        final static String GET_RECIPE_LIST = SERVER + "/Recipe_getRecipeList.do";
        final static String GET_RECIPELIST_SINGLE = SERVER + "/Recipe_getRecipeList2.do";
        final static String MOD_PHONE_NUMBER = SERVER + "/Safe_modPhoneNumber.do";
        final static String MOD_PASS_OFSMS = SERVER + "/Safe_modPassOfsms.do";
        final static String GET_NEWEST_VERSION = SERVER + "/Face_getNewestVersion.do";
        final static String GET_STUDENT_STAUS = SERVER + "/Shuttle_getStudentStaus.do";
        final static String GET_CLASS_LIST = SERVER + "/Class_getClassList.do";
        final static String GET_EVALUATE_LABEL = SERVER + "/Growth_getEvaluateLabelList.do";
        final static String GET_RECEIVE_NOTICE_LIST = SERVER + "/Notify_getReceiveNoticeList.do";
        final static String GET_NOTIFY_UPDATE_READ = SERVER + "/Notify_updateRead.do";
    }

    public interface HeadImage {
        int SIZE = 512;
    }

    /**
     * These are the plain result codes: 1 means success and 0 means error.
     */
    public interface respnseResultCode {
        public final static int SUCCESS = 1;
        public final static int ERROR = 0;
    }

    /*************支付宝******************/
    // 商户PID
    public static final String PARTNER = "";
    // 商户收款账号
    public static final String SELLER = "";
    // 商户私钥
    public static final String RSA_PRIVATE = "";
    // 支付宝公钥
    public static final String RSA_PUBLIC = "";

    public static final String MCH_ID = "";  //商户号
    /**
     * The three plugin states have distinct values (0, -1 and 2), so they can serve as separate
     * switch labels.
     */
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;
    public final static String MODE = "01";

    public static final String API_KEY = "";                           // 商户支付密钥

    /**
     * The two flags are distinct so they can be told apart when compared or switched on.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
}
