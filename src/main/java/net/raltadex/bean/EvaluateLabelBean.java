/*
 * Wraps a response whose root lists labels, each with a numeric label_id, a label_name string and
 * an int sn.
 */
package net.raltadex.bean;

import java.util.List;

public class EvaluateLabelBean extends BaseBean {

    /**
     * Private here, unlike the package-private root of the sibling beans, so it is reached only
     * through getRoot and setRoot.
     */
    private List<Root> root;

    public List<Root> getRoot() {
        return root;
    }

    public void setRoot(List<Root> root) {
        this.root = root;
    }

    public class Root {
        private long label_id;
        private String label_name;
        private int sn;

        public void setSn(int sn) {
            this.sn = sn;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public void setLabel_id(long label_id) {
            this.label_id = label_id;
        }

        public int getSn() {
            return sn;
        }

        public String getLabel_name() {
            return label_name;
        }

        public long getLabel_id() {
            return label_id;
        }
    }
}
