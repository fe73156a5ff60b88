/*
 * Shows a two-column grid of card templates and opens the editor fragment on the card that is
 * tapped. onCreate constructs PreferenceInitializer before it reads the server URL from it. It
 * then binds the grid to imagePaths while that list is still empty and starts an asynchronous
 * Retrofit fetch. A good answer appends each template's path to that same list and notifies the
 * adapter. The adapter and this activity share the list. An error status, an empty body or a
 * network failure shows the failure toast instead.
 */
package com.jk.halloween.photo.editor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xinlan.imageeditlibrary.editimage.fragment.Frameonphoto;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the card templates from the template server; a tapped card opens the editor on it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The splash screen's feedback mail is addressed to this value, and the splash tests compare
     * against it.
     */
    public static String supportEmail = "support@example.com";

    /**
     * The adapter holds this same list. Its entries are paths relative to the server, such as
     * cards/pumpkin.png, and the editor URL is built by putting the server URL in front of one.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    private ImageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PreferenceInitializer(this);
        setContentView(R.layout.activity_main);
        String serverUrl = PreferenceInitializer.serverUrl(this);

        RecyclerView templateList = findViewById(R.id.templateList);
        templateList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ImageListAdapter(this, imagePaths);
        templateList.setAdapter(adapter);
        // A tap on position 1, whose path is cards/ghost.png, opens the editor on serverUrl +
        // "cards/ghost.png". addToBackStack lets Back remove the editor and show the list again.
        templateList.addOnItemTouchListener(new RecyclerItemClickListener2(this,
                (view, position) -> getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, Frameonphoto.newInstance(serverUrl + adapter.getItem(position)))
                        .addToBackStack(null)
                        .commit()));

        TemplateApi api = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers come on the main thread, where the list and the toast live.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(TemplateApi.class);
        // enqueue returns at once. Either callback runs later on the main thread, through the
        // executor set above.
        api.fetchTemplates().enqueue(new Callback<List<Template>>() {
            @Override
            public void onResponse(Call<List<Template>> call, Response<List<Template>> response) {
                // isSuccessful is false for any status outside 200–299, so a 404 from a wrong path
                // gives the same toast as a network failure.
                if (!response.isSuccessful() || response.body() == null) {
                    showLoadError();
                    return;
                }
                // Appends the links in the order the server sent them, so grid positions follow
                // that order.
                for (Template template : response.body()) {
                    imagePaths.add(template.getTemplateJsonLink());
                }
                // The list changed in place, so the adapter must be told before the grid shows the
                // new rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Template>> call, Throwable t) {
                showLoadError();
            }
        });
    }

    private void showLoadError() {
        Toast.makeText(this, R.string.templates_failed, Toast.LENGTH_SHORT).show();
    }
}
