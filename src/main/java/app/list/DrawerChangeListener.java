package app.list;

import app.model.Food;
import org.jetbrains.annotations.NotNull;

/**
 * Called when the food chosen in the drawer changes.
 */
public interface DrawerChangeListener {
  public abstract void onDrawerChanged(@NotNull Food food);
}
