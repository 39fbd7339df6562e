/*
 * Models a user-info response. The outer entity holds one Info object, which fastjson fills
 * through setInfo, and its getters for gravatar, sub link and user reach into that object through
 * static accessors on Info. Info binds the JSON key "ann" to notification and "subInfo" to
 * subLink, and every other field binds under its own name.
 */
package com.ralvovio.presentation.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.ralvovio.presentation.bean.SubLink;
import com.ralvovio.presentation.bean.User;

// 用户信息类
public class UserEntity extends ResponseEntity {
    /**
     * Stays null until setInfo runs; getGravatar, getSubLink and getUser dereference it through
     * the Info accessors, so calling them before the payload is bound throws NullPointerException.
     */
    private Info info;
    public UserEntity() {
    }

    public String getGravatar() {
        return Info.gravatarOf(this.info);
    }

    public Info getInfo() {
        return this.info;
    }
    public SubLink getSubLink() {
        return Info.subLinkOf(this.info);
    }

    public User getUser() {
        return Info.userOf(this.info);
    }

    public void setInfo(Info info) {
        this.info = info;
    }
    /**
     * A non-static inner class, so each instance belongs to an enclosing UserEntity; it holds the
     * fields carried under the response's info object.
     */
    public class Info  {

        private String gravatar;

        /**
         * The "ann" value is kept as a raw fastjson object rather than mapped onto a bean, so
         * callers read its keys themselves.
         */
        @JSONField(
                name = "ann"
        )
        private JSONObject notification;

        private String ssrSubToken;

        @JSONField(name = "subInfo")
        private SubLink subLink;

        private String subUrl;
        private User user;

        public Info() {
        }

        /**
         * Reads the private field directly on behalf of the outer getters; a null argument throws
         * NullPointerException instead of returning null.
         */
        static String gravatarOf(Info info) {
            return info.gravatar;
        }

        static SubLink subLinkOf(Info info) {
            return info.subLink;
        }

        static User userOf(Info info) {
            return info.user;
        }

        public String getGravatar() {
            return this.gravatar;
        }

        public JSONObject getNotification() {
            return this.notification;
        }

        public String getSsrSubToken() {
            return this.ssrSubToken;
        }

        public SubLink getSubLink() {
            return this.subLink;
        }

        public String getSubUrl() {
            return this.subUrl;
        }

        public User getUser() {
            return this.user;
        }

        public void setGravatar(String gravatar) {
            this.gravatar = gravatar;
        }

        public void setNotification(JSONObject notification) {
            this.notification = notification;
        }

        public void setSsrSubToken(String ssrSubToken) {
            this.ssrSubToken = ssrSubToken;
        }

        public void setSubLink(SubLink subLink) {
            this.subLink = subLink;
        }

        public void setSubUrl(String subUrl) {
            this.subUrl = subUrl;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}
