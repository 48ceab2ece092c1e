/*
 * Gson-mapped reply of the subject detail request: a code and a msg, then a data block with the
 * subject's thumbnail and its article list. Field names match the JSON keys, including the
 * snake_case ones.
 */
package hlhj.fhp.special.javabean;

import java.util.List;

/**
 * getSubjectDetail. code 1 is success.
 */
public class SpecialDetailBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String subject_thumb;
        /**
         * Null when the reply has no article key, because Gson leaves absent fields null.
         */
        private List<ArticleBean> article;

        public String getSubject_thumb() {
            return subject_thumb;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        public static class ArticleBean {
            private int id;
            private String title;
            private String thumb;
            /**
             * The only field with a setter, so the browse count can be updated in place.
             */
            private int browse;
            /**
             * 时间戳(秒)
             */
            private String create_at;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public int getBrowse() {
                return browse;
            }

            public void setBrowse(int browse) {
                this.browse = browse;
            }

            /**
             * Returned as text in seconds; multiply it by 1000 to get a millisecond time.
             */
            public String getCreate_at() {
                return create_at;
            }
        }
    }
}
