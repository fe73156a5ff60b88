package com.jk.halloween.photo.editor;

/**
 * templateJsonLink has no setter or constructor, so it is filled only through deserialization.
 */
public class Template {
    @t7.c_2("template_json_link")
    private String templateJsonLink;

    public String getTemplateJsonLink() {
        return templateJsonLink;
    }
}
