/*
 * Builds a fixed list of ten MomentBean objects with the same author, text, time and nine image
 * URLs; they differ only in how many comments each carries. Moments 0 to 2 get no comments, 3 and
 * 4 get four, and 5 to 9 get six. In FrientCircleAdapter this gives no comment list for moments 0
 * to 2, four comments with no more button for 3 and 4, and a more button for 5 to 9.
 */
package net.raltadex.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.bean.CommentBean;
import net.raltadex.bean.MomentBean;

public class FrientCircleList {


    public static List<MomentBean> getFrientCircleList(){

        List<MomentBean> list = new ArrayList<>();

        // i runs from 0 to 9 inclusive, which gives ten moments.
        for (int i = 0; i <= 9 ; i ++){
            // Each moment gets a new comment list, so adding to one moment's comments leaves the
            // others unchanged.
            List<CommentBean> comments = new ArrayList<>();
            CommentBean comment = new CommentBean();
            // The block runs for i from 3 to 9 and adds four comments; only the first has no reply
            // name, so CommentsAdapter draws it in the plain format.
            if(i > 2 && i <= 9){
                comment.setName("老林");
                comment.setContent("您好");
                comments.add(comment);

                CommentBean comment1 = new CommentBean();
                comment1.setName("老王");
                comment1.setReplyName("老李");
                comment1.setContent("您好");
                comments.add(comment1);

                CommentBean comment2 = new CommentBean();
                comment2.setName("老李");
                comment2.setReplyName("老王");
                comment2.setContent("我好");
                comments.add(comment2);

                CommentBean comment3 = new CommentBean();
                comment3.setName("老李");
                comment3.setReplyName("老王");
                comment3.setContent("我好");
                comments.add(comment3);
            }

            // From i = 5 onward, two more reply comments are appended, for six in total.
            if(i >= 5){
                CommentBean comment1 = new CommentBean();
                comment1.setName("老李");
                comment1.setReplyName("老王");
                comment1.setContent("我好");
                comments.add(comment1);

                CommentBean comment2 = new CommentBean();
                comment2.setName("老李");
                comment2.setReplyName("老王");
                comment2.setContent("我好");
                comments.add(comment2);
            }

            // Each moment gets its own list of nine images, so FrientCircleAdapter gives its grid
            // three columns.
            List<String> imgs = new ArrayList<String>();
            imgs.add("http://h.hiphotos.baidu.com/image/pic/item/738b4710b912c8fcfc964bdefe039245d68821bf.jpg");
            imgs.add("http://d.hiphotos.baidu.com/image/pic/item/2fdda3cc7cd98d10e2d0ac3c233fb80e7bec90b3.jpg");
            imgs.add("http://d.hiphotos.baidu.com/image/pic/item/5243fbf2b21193136be342d767380cd791238d31.jpg");
            imgs.add("http://b.hiphotos.baidu.com/image/pic/item/a1ec08fa513d269798d6525c57fbb2fb4316d8ae.jpg");
            imgs.add("http://h.hiphotos.baidu.com/image/pic/item/bd3eb13533fa828bb1223feeff1f4134970a5abd.jpg");
            imgs.add("http://f.hiphotos.baidu.com/image/pic/item/0b46f21fbe096b631b793c590e338744ebf8ac53.jpg");
            imgs.add("http://www.sh-baobao.com/huahua/UploadFiles_6591/201212/2012122123200764.jpg");
            imgs.add("http://img2.imgtn.bdimg.com/it/u=1690761643,269465239&fm=21&gp=0.jpg");
            imgs.add("http://i2.tietuku.com/7958ed217402d458s.jpg");

            MomentBean bean = new MomentBean();
            bean.setUserName("老王");
            bean.setMomentContent("方可加三分减肥开始就开饭了");
            bean.setTime("15:38 2015-11-10");
            bean.setComments(comments);
            bean.setImgs(imgs);
            list.add(bean);
        }

        return list;
    }

}
