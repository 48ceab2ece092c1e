/*
 * Gson target for the subject-list reply: only the data array is mapped, and each entry keeps its
 * numeric id and subject name while the reply's code and msg are dropped.
 */
package hlhj.fhp.special.javabean;

import java.util.List;

/**
 * getSubjectList: {"code":1,"msg":"","data":[{"id":..,"subject_name":..}]}
 */
public class SpecialListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String subject_name;

        public int getId() {
            return id;
        }

        public String getSubject_name() {
            return subject_name;
        }
    }
}
