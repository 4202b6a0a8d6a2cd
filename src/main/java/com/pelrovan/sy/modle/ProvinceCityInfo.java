/*
 * Describes a three-level tree of names: DataBean holds a name and SonsBeanX children, each of
 * which holds a name and SonsBean leaves that carry only a name. The outer class itself has no
 * fields.
 */
package com.pelrovan.sy.modle;

import java.util.List;

public class ProvinceCityInfo {

    public static class DataBean {

        private String name;
        /**
         * Stays null unless something outside this class fills it; nothing here assigns it.
         */
        private List<SonsBeanX> sons;

        public String getName() {
            return name;
        }

        public List<SonsBeanX> getSons() {
            return sons;
        }

        public static class SonsBeanX {

            private String name;
            private List<SonsBean> sons;

            public String getName() {
                return name;
            }

            public List<SonsBean> getSons() {
                return sons;
            }

            public static class SonsBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
