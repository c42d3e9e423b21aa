package app.list;

import app.model.Food;
import org.jetbrains.annotations.NotNull;

/**
 * Called when a food row's detail button is tapped.
 */
public interface FoodDetailClickListener {
  /**
   * ActionClickRouter calls this for mode 1 with the row's Food.
   */
  public abstract void onFoodDetailClick(@NotNull Food food);
}
