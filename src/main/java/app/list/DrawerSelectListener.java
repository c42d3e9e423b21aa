package app.list;

import app.model.Food;
import org.jetbrains.annotations.NotNull;

/**
 * Called when a food is chosen from the drawer.
 */
public interface DrawerSelectListener {
  public abstract void onDrawerSelected(@NotNull Food food);
}
