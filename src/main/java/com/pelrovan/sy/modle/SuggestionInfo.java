/*
 * One page of comments: page numbers plus ListBean entries, each with a content string, a time
 * string and a list of ReplyBean replies. Replies carry the same two strings but no replies of
 * their own, so the nesting stops at two levels.
 */
package com.pelrovan.sy.modle;

import java.util.List;

public class SuggestionInfo {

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

        private String commentContent;
        /**
         * Kept as a String; nothing here parses it into a date.
         */
        private String commentTime;
        private List<ReplyBean> reply;

        public String getCommentContent() {
            return commentContent;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public static class ReplyBean {

            private String commentContent;
            private String commentTime;

            public String getCommentContent() {
                return commentContent;
            }

            public String getCommentTime() {
                return commentTime;
            }
        }
    }
}
