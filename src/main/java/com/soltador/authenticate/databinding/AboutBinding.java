/*
 * Holds direct references to the six views of the about screen, a close image and five text views,
 * so callers reach them without lookups. The subclass supplies the views, and the base binding
 * keeps the root.
 */
package com.soltador.authenticate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AboutBinding extends ViewDataBinding {
   public final ImageView imgClose;
   public final TextView txtAbout;
   public final TextView txtArchive;
   public final TextView txtBrandProtection;
   public final TextView txtIcp;
   public final TextView txtInstructions;

   /**
    * Only assigns views. The base constructor gets the binding data, the root and a count of
    * observed fields.
    */
   protected AboutBinding(Object localFieldData, View rootView, int localFieldCount, ImageView imgClose, TextView txtAbout, TextView txtArchive, TextView txtBrandProtection, TextView txtIcp, TextView txtInstructions) {
      super(localFieldData, rootView, localFieldCount);
      this.imgClose = imgClose;
      this.txtAbout = txtAbout;
      this.txtArchive = txtArchive;
      this.txtBrandProtection = txtBrandProtection;
      this.txtIcp = txtIcp;
      this.txtInstructions = txtInstructions;
   }
}
