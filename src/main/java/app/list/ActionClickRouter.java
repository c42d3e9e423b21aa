package app.list;

import android.view.View;

import app.model.Food;

// Routes a click to one of two target types, chosen by mode.
public final class ActionClickRouter implements View.OnClickListener
{
   public final int mode;
   public final Object payload, target;
   
   @Override
   public final void onClick(final View view) {
      // Mode 0 calls onFoodClick and mode 1 onFoodDetailClick; any other mode throws a
      // NullPointerException via throw null.
      switch (mode) {
         default: {
            throw null;
         }
         case 1: {
            ((FoodDetailClickListener)target).onFoodDetailClick((Food)payload);
            break;
         }
         case 0: {
            ((FoodClickListener)target).onFoodClick((Food)payload);
            break;
         }
      }
   }
   
   /**
    * Nothing is checked here, so a bad mode or argument surfaces only when the view is clicked.
    */
   public ActionClickRouter(final int mode, final Object target, final Object payload) {
      this.mode = mode;
      this.target = target;
      this.payload = payload;
   }
}
