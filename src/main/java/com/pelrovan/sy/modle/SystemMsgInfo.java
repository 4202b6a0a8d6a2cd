package com.pelrovan.sy.modle;

import java.util.List;

/**
 * A list of messages, each a ListBean with text and a creation time, both kept as strings; there
 * are no page fields.
 */
public class SystemMsgInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String contentText;
        private String createTime;

        public String getContentText() {
            return contentText;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
