/*
 * Persists a list of Serializable items as one Java-serialized object in an app-private file named
 * by mBuffPath, opened through the application context. write replaces the stored list with the
 * deduplicated new one, and read returns the stored list. Both public methods lock the instance,
 * so only calls on the same BufferStore are serialized.
 */
package net.raltadex.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.raltadex.raltadex.RaltaDexApplication;

/**
 * 缓存辅助工具类
 */
public class BufferStore<T extends Serializable> {
    /**
     * File name relative to the app's private files directory, passed to openFileOutput and
     * openFileInput.
     */
    private final String mBuffPath; // 缓存文件地址

    public BufferStore(String buffPath) {
        this.mBuffPath = buffPath;
    }

    /**
     * 写入不重复的数据，maxCount大于0时才写入
     *
     * @param maxCount 须大于0
     */
    public synchronized void write(List<T> list, int maxCount) {
        if (list != null) {
            if (maxCount > 0) {
                // The stored list is cleared right after it is read, so the file ends up holding
                // only the new items; e.g. [a, b, a] is saved as [a, b]. maxCount only decides
                // whether anything is written and does not cap the size.
                List<T> oldList = get();
                oldList.clear();
                for (T t : list) {
                    // Duplicates are found with equals, so T's equals decides what counts as a
                    // repeat.
                    if (!oldList.contains(t)) {
                        oldList.add(t);
                    }
                }
                put(oldList);
            }
        }
    }

    /**
     * 读取缓存的数据
     */
    public synchronized List<T> read() {
        return get();
    }

    /**
     * 写入文件
     */
    private void put(List<T> list) {
        Context mContext = RaltaDexApplication.getInstance();
        FileOutputStream fos = null;
        ObjectOutputStream oos;
        try {
            // MODE_PRIVATE replaces any existing file rather than appending.
            fos = mContext.openFileOutput(mBuffPath, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(list);
            oos.close();
            fos.close();
        } catch (FileNotFoundException e) {
            // Write failures are only printed; the caller is not told.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地取出对象
     */
    private List<T> get() {
        // Returned as an empty list when the file is missing or cannot be read or deserialized.
        List<T> list = new ArrayList<T>();
        Context mContext = RaltaDexApplication.getInstance();
        FileInputStream fis;
        ObjectInputStream ois;
        try {
            fis = mContext.openFileInput(mBuffPath);
            ois = new ObjectInputStream(fis);
            // Unchecked cast; the element types are not verified here.
            list = (List<T>) ois.readObject();
            LogUtils.e("yyy", "list=" + list + "  list.size=" + list.size());
            ois.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }
}
