package com.jk.halloween.photo.editor;

import ja.f_2;

import java.util.List;

/**
 * The query is fixed in the path, so every call fetches the same list.
 */
public interface TemplateApi {
    @f_2("api/index.php?all=yes&keys=Halloween_app/Halloween_cards")
    ha.b_2<List<Template>> fetchTemplates();
}
