/*
 * Shows the three server environments in a list, marks the one saved earlier, and on confirm
 * stores the selected one as JSON under Urls.KEY_URL_INFO in Urls.PREFS_NAME. It then calls
 * Urls.refresh so that later host lookups use the new choice at once. A non-empty system property
 * app.server.url still takes precedence over anything chosen here, because Urls checks it first.
 */
package common.support.swienvironment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.support.R;
import common.support.net.Urls;
import common.support.swienvironment.adapter.UrlInfoAdapter;
import common.support.swienvironment.bean.UrlInfo;

import java.util.List;

/**
 * Developer screen (from the about page): picks the server environment the app talks to. The
 * choice is kept where Urls reads it and takes effect at once.
 */
public class BaseUrlManagerActivity extends AppCompatActivity {
    /** The environments: production, test, closed beta. */
    private static final String ENVIRONMENTS = "["
            + "{\"baseUrl\":\"https://api.app.example\",\"urlFlag\":0},"
            + "{\"baseUrl\":\"https://api-test.app.example\",\"urlFlag\":1},"
            + "{\"baseUrl\":\"https://api-beta.app.example\",\"urlFlag\":2}]";

    private UrlInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_url_manager);
        List<UrlInfo> environments = new Gson().fromJson(ENVIRONMENTS, new TypeToken<List<UrlInfo>>() {
        }.getType());
        adapter = new UrlInfoAdapter(environments);
        RecyclerView list = findViewById(R.id.rvUrlInfo);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        String saved = getSharedPreferences(Urls.PREFS_NAME, Context.MODE_PRIVATE).getString(Urls.KEY_URL_INFO, "");
        // The saved entry is parsed into a new UrlInfo rather than taken from the list. When
        // nothing has been saved yet, null is passed.
        adapter.setSelected(TextUtils.isEmpty(saved) ? null : new Gson().fromJson(saved, UrlInfo.class));
        findViewById(R.id.btnUrlConfirm).setOnClickListener(v -> {
            UrlInfo chosen = adapter.getSelectedItem();
            if (chosen != null) {
                getSharedPreferences(Urls.PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putString(Urls.KEY_URL_INFO, new Gson().toJson(chosen)).apply();
                // apply updates the in-memory preferences at once, so refresh, which reads the
                // same file, sees the new choice before the disk write finishes.
                Urls.refresh();
            }
            // The screen also closes when nothing is selected, and the saved choice is then left
            // as it was.
            finish();
        });
    }
}
