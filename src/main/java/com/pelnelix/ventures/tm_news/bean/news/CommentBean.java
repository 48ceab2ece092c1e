/*
 * Models one comment and its author and quoted parent for display. The scalar fields come straight
 * from the reply. MemberBeanX and ParentBean are the typed shapes that callers convert the loosely
 * typed member and parent values into. Every class here implements Serializable, so a comment can
 * be put into an Intent extra or a Bundle. However, Java serialization also walks member and
 * parent, so whatever objects they hold at runtime must themselves be serializable, or writing
 * fails with NotSerializableException.
 */
package com.pelnelix.ventures.tm_news.bean.news;

import java.io.Serializable;

/**
 * One comment of getCommentList. member and parent stay Object: an absent parent arrives as "",
 * and callers re-read them through JSON into MemberBeanX / ParentBean.
 */
public class CommentBean implements Serializable {
    private int comment_id;
    private int article_id;
    private int member_id;
    private String content;
    /**
     * 秒
     */
    private int create_time;
    /**
     * 2:热议
     */
    private int is_hot;
    private int comment_num;
    private boolean is_like;
    private Object member;
    private Object parent;

    public int getComment_id() {
        return comment_id;
    }

    public int getArticle_id() {
        return article_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Seconds, so convert to milliseconds in long arithmetic: for example, 1,600,000,000 * 1000
     * overflows an int, while create_time * 1000L gives 1,600,000,000,000.
     */
    public int getCreate_time() {
        return create_time;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getComment_num() {
        return comment_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public Object getMember() {
        return member;
    }

    public Object getParent() {
        return parent;
    }

    /**
     * Typed view of the member value, with the avatar and both name forms; either name may be null
     * if the reply omits it.
     */
    public static class MemberBeanX implements Serializable {
        private String head_pic;
        private String member_nickname;
        private String member_name;

        public String getHead_pic() {
            return head_pic;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getMember_name() {
            return member_name;
        }
    }

    /**
     * Typed view of the quoted parent comment. Its status decides whether it is shown, and its
     * member carries only a nickname.
     */
    public static class ParentBean implements Serializable {
        private int comment_id;
        private int create_time;
        /**
         * 2:显示
         */
        private int status;
        private String content;
        private MemberBean member;

        public int getComment_id() {
            return comment_id;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public MemberBean getMember() {
            return member;
        }

        /**
         * A narrower member shape than MemberBeanX: it holds only the nickname.
         */
        public static class MemberBean implements Serializable {
            private String member_nickname;

            public String getMember_nickname() {
                return member_nickname;
            }
        }
    }
}
