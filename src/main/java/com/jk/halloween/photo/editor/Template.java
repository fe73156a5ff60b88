/*
 * Gson model for one template entry, holding its link from template_json_link.
 */
package com.jk.halloween.photo.editor;

import com.google.gson.annotations.SerializedName;

public class Template {
    @SerializedName("template_json_link")
    private String templateJsonLink;

    public String getTemplateJsonLink() {
        return templateJsonLink;
    }
}
