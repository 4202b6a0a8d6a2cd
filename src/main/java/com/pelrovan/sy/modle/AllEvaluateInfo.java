/*
 * One page of product reviews: the page numbers plus review entries that each carry an avatar
 * path, nickname, time, score, text and image paths. There are no setters, so every field comes
 * from parsing.
 */
package com.pelrovan.sy.modle;

import java.util.List;

public class AllEvaluateInfo {

    /**
     * Comparing currentPage with totalPage tells a caller whether another page can be requested.
     */
    private int currentPage;
    private int totalPage;
    private List<ListBean> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String logoPath;
        private String nickName;
        private String createTime;
        private float score;
        private String content;
        /**
         * No default list is assigned, so this stays null when the parsed data has no images for
         * the review.
         */
        private List<String> commentImageList;

        public String getLogoPath() {
            return logoPath;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public float getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public List<String> getCommentImageList() {
            return commentImageList;
        }
    }
}
