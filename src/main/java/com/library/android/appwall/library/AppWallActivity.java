/*
 * Shows the app wall's apps in a vertical list: onCreate attaches the adapter to the RecyclerView,
 * then has the view model hand the current apps to the adapter's submitList.
 */
package com.library.android.appwall.library;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.library.android.appwall.library.adapter.AppWallItemAdapter;
import com.library.android.appwall.library.viewmodel.AppWallViewModel;

/**
 * The list of the app wall's apps.
 */
public class AppWallActivity extends AppCompatActivity {
  private final AppWallViewModel viewModel = new AppWallViewModel();
  private final AppWallItemAdapter adapter = new AppWallItemAdapter();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_wall);
    RecyclerView list = findViewById(R.id.list_app);
    list.setLayoutManager(new LinearLayoutManager(this));
    list.setAdapter(adapter);
    viewModel.load(adapter::submitList);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // isFinishing is false on a configuration change, so the view model is cleared only when the
    // activity really ends.
    if (isFinishing()) {
      viewModel.clear$app_wall_release();
    }
  }
}
