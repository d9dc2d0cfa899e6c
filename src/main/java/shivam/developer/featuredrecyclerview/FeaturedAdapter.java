package shivam.developer.featuredrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base Adapter class for FeaturedRecyclerview
 *
 * @param <T> extended class of {@link RecyclerView.ViewHolder}
 */
public abstract class FeaturedAdapter<T extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<T> {

  /**
   * override onCreate View
   */
  public abstract RecyclerView.ViewHolder createFeaturedViewHolder(ViewGroup viewGroup, int viewType);

  /**
   * derive data from list at your data at given position and bind it to featured view holder of
   * null if you don't use data list
   */
  public abstract void bindFeaturedItem(T featuredItemViewHolder, int position);

  /**
   * derive data from list at your data at given position and bind it to featured view holder
   * using offset for animation if offset greater than 1 or -1 than it means scroll fling is
   * finished
   */
  public abstract void bindFeaturedItemWithOffset(T featuredItemViewHolder, int position,
      float offsetPixels);

  /**
   * derive data from list at your data at given position and bind it to featured view holder
   * using offset for animation if offset greater than 1 or -1 than it means scroll fling is
   * finished
   */
  public abstract void bindFeaturedItemAnimated(T featuredItemViewHolder, int position,
      float offsetPixels);

  public abstract int getFeaturedItemCount();

  /**
   * The count comes from getFeaturedItemCount; zero gives an empty list.
   */
  @Override public int getItemCount() {
    return getFeaturedItemCount();
  }

  @Override public void onBindViewHolder(T featuredItemViewHolder,
      final int position) {
    // Always uses the plain bind; neither offset variant is called from this class.
    bindFeaturedItem(featuredItemViewHolder, position);
  }

  @Override public T onCreateViewHolder(ViewGroup viewGroup,
      int viewType) {
    // Unchecked cast. createFeaturedViewHolder must return a T. A wrong type does not fail here
    // but later, where the holder is used as T.
    return (T) createFeaturedViewHolder(viewGroup, viewType);
  }
}
