/*
 * Linear layout manager that always requests 1000 pixels of extra layout space beyond the visible
 * area.
 */
package shivam.developer.featuredrecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FeatureLinearLayoutManager extends LinearLayoutManager {
  public FeatureLinearLayoutManager(Context context) {
    super(context);
  }

  @Override protected int getExtraLayoutSpace(RecyclerView.State state) {
    // Fixed value, independent of the state passed in.
    return 1000;
  }
}
