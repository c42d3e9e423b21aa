package app.list;

import app.model.Food;
import org.jetbrains.annotations.NotNull;

/**
 * Called when a food row is tapped.
 */
public interface FoodClickListener {
  /**
   * ActionClickRouter calls this for mode 0 with the row's Food.
   */
  public abstract void onFoodClick(@NotNull Food food);
}
