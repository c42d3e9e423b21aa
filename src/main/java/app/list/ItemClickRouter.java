/*
 * Forwards a view click, ignoring the view, to a stored target with a stored UrtData payload,
 * casting the target to the listener type that mode selects.
 */
package app.list;

import android.view.View;

import app.model.UrtData;

// Routes a click to one of two target types, chosen by mode.
public final class ItemClickRouter implements View.OnClickListener
{
   public final int mode;
   public final Object payload, target;
   
   @Override
   public final void onClick(final View view) {
      // Mode 1 calls onUrtClick, mode 0 onUrtImageClick, and any other mode raises a
      // NullPointerException through throw null.
      switch (mode) {
         default: {
            throw null;
         }
         case 1: {
            ((UrtClickListener)target).onUrtClick((UrtData)payload);
            break;
         }
         case 0: {
            ((UrtImageClickListener)target).onUrtImageClick((UrtData)payload);
            break;
         }
      }
   }
   
   /**
    * The target must implement the listener for its mode, and the payload must be a UrtData or
    * null, or the cast in onClick throws ClassCastException.
    */
   public ItemClickRouter(final int mode, final Object target, final Object payload) {
      this.mode = mode;
      this.target = target;
      this.payload = payload;
   }
}
