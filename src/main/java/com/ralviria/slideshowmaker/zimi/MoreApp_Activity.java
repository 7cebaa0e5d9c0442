/*
 * Shows the promoted apps in a vertical RecyclerView. The rows come from the static
 * Splash_Activity.moreAppList, so the screen lists whatever that field holds when it is created.
 */
package com.ralviria.slideshowmaker.zimi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.MoreAppListAdapter;

/**
 * Lists the promoted apps that the splash screen fetched into Splash_Activity.moreAppList.
 */
public class MoreApp_Activity extends AppCompatActivity {

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        recyclerView = findViewById(R.id.rv_more_app);
        // Vertical and not reversed, so the first app in the list sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new MoreAppListAdapter(this, Splash_Activity.moreAppList));
    }
}
