/*
 * Keeps the version payload as a raw string under the JSON key "data" and parses it into a Version
 * through JsonUtils on every call to getVersion, not once at binding time.
 */
package com.ralvovio.presentation.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.ralvovio.JsonUtils;
import com.ralvovio.presentation.bean.Version;

public class VersionEntity extends ResponseEntity {

    @JSONField(name = "data")
    private String version;

    public Version getVersion() {
        return JsonUtils.parse(this.version, Version.class);
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
