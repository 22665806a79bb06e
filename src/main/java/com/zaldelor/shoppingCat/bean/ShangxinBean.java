/*
 * Mirrors the answer as three lists: banners, hot categories, and sources that each pair a top
 * category's child categories with its new products. Hot and child category rows reuse
 * ChildCategory, and new product rows reuse Product, so they share that equality and those
 * getters. Only Activitys defines its own value equality, over img, url and title.
 */
package com.zaldelor.shoppingCat.bean;

import java.util.Arrays;
import java.util.List;

/**
 * The pjmc/get answer: banners, hot categories and one source per top category.
 */
public class ShangxinBean {

    private List<Activitys> activitys;
    private List<HotClassifyBean> hotClassify;
    private List<SourceBean> source;

    public List<Activitys> getActivitys() {
        return activitys;
    }

    public List<HotClassifyBean> getHotClassify() {
        return hotClassify;
    }

    public List<SourceBean> getSource() {
        return source;
    }

    public static class Activitys {
        private String img;
        private String url;
        private String title;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        private Object[] fields() {
            return new Object[]{img, url, title};
        }

        @Override
        public boolean equals(Object o) {
            // instanceof makes null give false and lets a subclass equal it; Arrays.equals
            // compares element by element and treats two null strings as equal.
            return o instanceof Activitys && Arrays.equals(fields(), ((Activitys) o).fields());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(fields());
        }
    }

    public static class HotClassifyBean extends ChildCategory {
    }

    /**
     * One block of the answer, pairing child categories with new products; neither list is checked
     * for null.
     */
    public static class SourceBean {
        private List<ChildsBean> childs;
        private List<NewProductsBean> newProducts;

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public List<NewProductsBean> getNewProducts() {
            return newProducts;
        }

        public static class ChildsBean extends ChildCategory {
        }

        public static class NewProductsBean extends Product {
        }
    }
}
