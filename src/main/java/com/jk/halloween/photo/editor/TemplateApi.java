/*
 * Retrofit endpoint that fetches the whole list of Halloween card templates in one GET.
 */
package com.jk.halloween.photo.editor;

import retrofit2.Call;
import retrofit2.http.GET;

import java.util.List;

public interface TemplateApi {
    @GET("api/index.php?all=yes&keys=Halloween_app/Halloween_cards")
    Call<List<Template>> fetchTemplates();
}
