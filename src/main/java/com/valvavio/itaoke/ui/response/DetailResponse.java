/*
 * Holds an item's detail reply in two levels: the outer object keeps one SmallImagesBean, and that
 * nested class keeps a list of picture strings.
 */
package com.valvavio.itaoke.ui.response;

import java.util.List;

/**
 * An item's detail; only its small pictures are used.
 */
public class DetailResponse {
    private SmallImagesBean small_images;

    public static class SmallImagesBean {
        /**
         * This is null until setStrings is called, and the getter returns the very list that was
         * set.
         */
        private List<String> strings;

        public List<String> getStrings() {
            return strings;
        }

        public void setStrings(List<String> strings) {
            this.strings = strings;
        }
    }

    public SmallImagesBean getSmall_images() {
        return small_images;
    }

    public void setSmall_images(SmallImagesBean small_images) {
        this.small_images = small_images;
    }
}
