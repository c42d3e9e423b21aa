package unnamed;

import android.view.View;

import app.list.DrawerChangeListener;
import app.list.DrawerSelectListener;
import app.model.Food;

// Routes a click to one of two target types, chosen by mode.
public final class ActionClickRouter implements View.OnClickListener
{
   public final int mode;
   public final Object payload, target;
   
   @Override
   public final void onClick(final View view) {
      // Mode 0 calls onDrawerChanged and mode 1 onDrawerSelected; any other mode throws a
      // NullPointerException via throw null.
      switch (mode) {
         default: {
            throw null;
         }
         case 1: {
            ((DrawerSelectListener)target).onDrawerSelected((Food)payload);
            break;
         }
         case 0: {
            ((DrawerChangeListener)target).onDrawerChanged((Food)payload);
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
