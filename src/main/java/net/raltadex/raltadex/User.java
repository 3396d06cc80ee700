/*
 * Static facade over the persisted login session. logIn copies a UserBean's fields into a
 * SecurityStorage named "User" and writes the student list to a BufferStore file. isLogin and
 * tryLogin then read the login flag back. Student keeps the currently selected student's fields in
 * the same storage, filled in by setStudent. The string getters return null for a key that was
 * never written. Both stores are created when the class loads, so RaltaDexApplication's instance
 * must exist before User is first touched.
 */
package net.raltadex.raltadex;

import android.app.Activity;

import java.util.List;

import net.raltadex.bean.UserBean;
import net.raltadex.cache.SecurityStorage;
import net.raltadex.model.UserModel;
import net.raltadex.ui.activity.LoginActivity;
import net.raltadex.utils.BufferStore;

/**
 * 用户静态类类，统一管理用户信息包括获取用户数据
 */
public class User {

    public final static String KEY_MEMBER_ID = "sessionId";
    public final static String KEY_TOKEN = "token";
    public final static String KEY_USERNAME = "parent_name";
    public final static String KEY_NICKNAME = "parent_nickname";
    public final static String KEY_HEAD_URL = "parent_face";
    public final static String KEY_LEVEL = "roleType";
    public final static String KEY_PASW = "uesr_pasw";
    public final static String KEY_USER_ID = "parent_id";
    public final static String KEY_PHONE = "phone_number";

    private final static String KEY_USER_LOGIN_STATE = "LoginState";

    /**
     * This is created during class initialization from RaltaDexApplication.getInstance(), and
     * every user and student key shares this one store.
     */
    public static SecurityStorage storage = new SecurityStorage(RaltaDexApplication.getInstance(), "User");

    /**
     * The student list goes to its own file instead of the key-value storage, so clear() leaves it
     * in place.
     */
    public static BufferStore<UserBean.StudentListEntity> store = new BufferStore<>("StudentListEntity.txt");

    /**
     * 清空用户存储
     */
    public static void clear() {
        // Only the key-value storage is emptied, which removes the login flag, user fields and
        // current student fields. The student list in store survives.
        storage.clear();
    }

    /**
     * 尝试登陆，若未登陆跳转到登陆界面
     */
    public static boolean tryLogin(Activity activity) {
        // On false, the login screen has already been launched, so the caller should stop its own
        // work.
        if (isLogin())
            return true;
        LoginActivity.start(activity);
        return false;
    }


    public static void logIn(String provider, UserBean loginCallBack) {
        // The fields are written first and the login flag last, so isLogin turns true only after
        // the other values are stored. If a setter throws, the flag stays false.
        setMemberId(loginCallBack.getSessionId());
        setHeadUrl(loginCallBack.getParent_face());
        setUsername(loginCallBack.getParent_name());
        setNickname(loginCallBack.getParent_nickname());
        setPhone(String.valueOf(loginCallBack.getPhone_number()));
        setLevel(loginCallBack.getRoleType());
        setPasw(loginCallBack.getTrade_password());
        // Numeric ids are stored as text so the string getters such as getUserId can read them
        // back.
        setId(String.valueOf(loginCallBack.getParent_id()));
        setStudentList(loginCallBack.getStudentList());
        setToken(loginCallBack.getTokey());
        setLoginState(true);
    }


    public static void logOut() {

        // This neither calls clear nor resets the login flag here. Any reset of the session
        // depends on clearAppCache.
        RaltaDexApplication.getInstance().clearAppCache();
    }


    /**
     * The student fields overwrite the previous current-student keys in the shared storage.
     * Numeric ids become text through String.valueOf.
     */
    public static void setStudent(UserBean.StudentListEntity currentStu) {
        Student.setName(currentStu.getStudent_name());
        Student.setStudentId(String.valueOf(currentStu.getStudent_id()));
        Student.setStudentFace(currentStu.getStudent_face());
        Student.setStudentBirthday(currentStu.getStudent_birthday());
        Student.setClassId(String.valueOf(currentStu.getClass_id()));
        Student.setKindergartenId(String.valueOf(currentStu.getKindergarten_id()));
        Student.setGpsId(String.valueOf(currentStu.getGps_id()));
        Student.setState(String.valueOf(currentStu.getState()));
    }

    /**
     * 判断用户是否已经登陆
     * 若是返回true，否则返回false
     */
    public static boolean isLogin() {
        // The result falls back to false when no flag is stored, for example after clear().
        return storage.getBoolean(KEY_USER_LOGIN_STATE, false);
    }

    /**
     * Protected, so only code in this package or a subclass can flip the flag. logIn sets it to
     * true.
     */
    protected static void setLoginState(boolean isLogIn) {
        storage.put(KEY_USER_LOGIN_STATE, isLogIn);
    }

    public static void setPhone(String Phone) {
        storage.put(KEY_PHONE, Phone);
    }

    public static void setMemberId(String memberId) {
        storage.put(KEY_MEMBER_ID, memberId);
    }

    public static void setUserInfo(UserModel bean) {
        // A null bean is ignored. Only the nickname and head URL change, and the username is left
        // as it was.
        if (bean != null) {
            setNickname(bean.getNickname());
            setHeadUrl(bean.getHeadUrl());
        }
    }

    public static UserModel getUserInfo() {
        return getUserInfo(new UserModel());
    }

    /**
     * This fills the model the caller passes in and returns it, so the no-argument overload just
     * hands it a new UserModel.
     */
    public static UserModel getUserInfo(UserModel result) {
        result.setUsername(getUsername());
        result.setNickname(getNickname());
        result.setHeadUrl(getHeadUrl());
        return result;
    }

    public static void setUsername(String userName) {
        storage.put(KEY_USERNAME, userName);
    }

    public static void setNickname(String nickname) {
        storage.put(KEY_NICKNAME, nickname);
    }

    public static void setToken(String token) {
        storage.put(KEY_TOKEN, token);
    }

    public static void setHeadUrl(String headUrl) {
        storage.put(KEY_HEAD_URL, headUrl);
    }

    public static void setLevel(int Level) {
        storage.put(KEY_LEVEL, Level);
    }

    public static void setPasw(String pasw) {
        storage.put(KEY_PASW, pasw);
    }

    public static void setId(String id) {
        storage.put(KEY_USER_ID, id);
    }

    public static void setStudentList(List<UserBean.StudentListEntity> studentList) {
        store.write(studentList, 5);
    }

    public static class Student {

        public final static String KEY_NAME = "student_name";
        public final static String KEY_STUDENT_ID = "student_id";
        public final static String KEY_STUDENT_FACE = "student_face";
        public final static String KEY_STUDENT_BIRTHDAY = "student_birthday";
        public final static String KEY_KINDERGARTEN_ID = "kindergarten_id";
        public final static String KEY_CLASS_ID = "class_id";
        public final static String KEY_GPS_ID = "gps_id";
        public final static String KEY_STATE = "state";

        public static void setName(String name) {
            storage.put(KEY_NAME, name);
        }

        public static void setStudentId(String id) {
            storage.put(KEY_STUDENT_ID, id);
        }

        public static void setStudentFace(String url) {
            storage.put(KEY_STUDENT_FACE, url);
        }

        public static void setStudentBirthday(String day) {
            storage.put(KEY_STUDENT_BIRTHDAY, day);
        }

        public static void setKindergartenId(String id) {
            storage.put(KEY_KINDERGARTEN_ID, id);
        }

        public static void setClassId(String id) {
            storage.put(KEY_CLASS_ID, id);
        }

        public static void setGpsId(String id) {
            storage.put(KEY_GPS_ID, id);
        }

        public static void setState(String state) {
            storage.put(KEY_STATE, state);
        }

        /**
         * The getters qualify the field as User.storage, which is the same store the setters write
         * through unqualified storage.
         */
        public static String getName() {
            return User.storage.getString(KEY_NAME, null);
        }

        public static String getStudentId() {
            return User.storage.getString(KEY_STUDENT_ID, null);
        }

        public static String getStudentFace() {
            return User.storage.getString(KEY_STUDENT_FACE, null);
        }

        public static String getStudentBirthday() {
            return User.storage.getString(KEY_STUDENT_BIRTHDAY, null);
        }

        public static String getKindergartenId() {
            return User.storage.getString(KEY_KINDERGARTEN_ID, null);
        }

        public static String getClassId() {
            return User.storage.getString(KEY_CLASS_ID, null);
        }

        public static String getGpsId() {
            return User.storage.getString(KEY_GPS_ID, null);
        }

        public static String getState() {
            return User.storage.getString(KEY_STATE, null);
        }
    }

    public static String getPhone() {
        return storage.getString(KEY_PHONE, null);
    }

    public static String getMemberId() {
        return storage.getString(KEY_MEMBER_ID, null);
    }

    public static String getUsername() {
        return storage.getString(KEY_USERNAME, null);
    }

    public static String getNickname() {
        return storage.getString(KEY_NICKNAME, null);
    }

    public static String getHeadUrl() {
        return storage.getString(KEY_HEAD_URL, null);
    }

    public static String getLevel() {
        return storage.getString(KEY_LEVEL, null);
    }

    public static String getPasw() {
        return storage.getString(KEY_PASW, null);
    }

    public static String getUserId() {
        return storage.getString(KEY_USER_ID, null);
    }

    public static List<UserBean.StudentListEntity> getStudentList() {
        // This reads back the list that setStudentList wrote to the file.
        return store.read();
    }

    public static String getToken() {
        return storage.getString(KEY_TOKEN, null);
    }

}
