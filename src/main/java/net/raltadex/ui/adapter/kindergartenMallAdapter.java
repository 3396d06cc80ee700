package net.raltadex.ui.adapter;

/**
 * 园长通讯录: the same rows as the teachers' list.
 */
public class kindergartenMallAdapter extends HomeBookAdapter {
}
