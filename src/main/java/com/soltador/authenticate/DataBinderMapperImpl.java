/*
 * Maps the app's data-binding layouts to their binding classes for the androidx data binding
 * runtime. A static table gives each of thirteen R.layout ids a local number from 1 to 13.
 * getLayoutId turns a root view tag back into an R.layout id through reflection. getDataBinder
 * uses the table's number to pick a binding class, after checking that the view's tag is the
 * string expected for that layout. Unknown layouts give 0 or null, and collectDependencies adds
 * the base-adapters mapper from the library.
 */
package com.soltador.authenticate;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.soltador.authenticate.databinding.AboutBindingImpl;
import com.soltador.authenticate.databinding.ArchiveItemBindingImpl;
import com.soltador.authenticate.databinding.ArchiveListBindingImpl;
import com.soltador.authenticate.databinding.ArchivedPhotoItemBindingImpl;
import com.soltador.authenticate.databinding.DistributorResultBindingImpl;
import com.soltador.authenticate.databinding.ImageItemBindingImpl;
import com.soltador.authenticate.databinding.MainBindingImpl;
import com.soltador.authenticate.databinding.PhotoAddBindingImpl;
import com.soltador.authenticate.databinding.PhotoInfoItemBindingImpl;
import com.soltador.authenticate.databinding.PhotoInstructionsBindingImpl;
import com.soltador.authenticate.databinding.ProductPhotoItemBindingImpl;
import com.soltador.authenticate.databinding.ProductPhotoListBindingImpl;
import com.soltador.authenticate.databinding.SendProductBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the local numbers the switch in getDataBinder uses;
   * SparseIntArray.get returns 0 for an absent key, so local numbers start at 1 and 0 means not
   * bound here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);
  
  static {
    // These numbers are the case labels in getDataBinder; renumbering an entry here needs the
    // matching case changed too.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.applicationmenu_fragment, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archive_item_fragment, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archive_list_fragment, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archive_photo_item, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_photo_info, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_view_archived_photo_item, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scancode_distributor_fragment, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verifyproduct_addphoto_item, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verifyproduct_list_fragment, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verifyproduct_photo_item, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verifyproduct_send_fragment, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verifyproduct_start_fragment, 13);
  }
  
  @Override
  public int getLayoutId(String tag) {
    // A root tag "layout/<name>_0" names its layout; unknown tags give 0.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Strips the 7-character prefix and the 2-character suffix, so layout/activity_main_0
      // becomes activity_main, and reads that static R.layout field with getInt(null).
      int layoutId = R.layout.class.getField(tag.substring("layout/".length(), tag.length() - 2)).getInt(null);
      // A layout that exists in R but is missing from the table still yields 0, so only the
      // thirteen bound layouts are reported.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * The app's layouts bind no variables by name, so no BR id has a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added; returning it lets the data binding runtime also
    // consult the library's own mapper.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the R.layout id to its local number; a result of 0 means the layout is not one of
    // this app's bound layouts, so no binding is made.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId <= 0)
      return null; 
    // The root view's tag must read layout/<name>_0 for the chosen layout; a mismatched tag on a
    // known layout throws rather than returning null.
    Object tag = view.getTag();
    if (tag != null) {
      // Cases 2 to 13 each return their binding or throw, while case 1 breaks out so activity_main
      // is checked after the switch; for example, archive_list_fragment maps to 4 and, with tag
      // layout/archive_list_fragment_0, yields ArchiveListBindingImpl.
      switch (localizedLayoutId) {
        default:
          return null;
        // Binding class names differ from layout names, so the pairing exists only in these cases;
        // verifyproduct_start_fragment, for instance, binds to PhotoInstructionsBindingImpl.
        case 13:
          if ("layout/verifyproduct_start_fragment_0".equals(tag))
            return new PhotoInstructionsBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for verifyproduct_start_fragment is invalid. Received: " + tag);
        case 12:
          if ("layout/verifyproduct_send_fragment_0".equals(tag))
            return new SendProductBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for verifyproduct_send_fragment is invalid. Received: " + tag);
        case 11:
          if ("layout/verifyproduct_photo_item_0".equals(tag))
            return new ProductPhotoItemBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for verifyproduct_photo_item is invalid. Received: " + tag);
        case 10:
          if ("layout/verifyproduct_list_fragment_0".equals(tag))
            return new ProductPhotoListBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for verifyproduct_list_fragment is invalid. Received: " + tag);
        case 9:
          if ("layout/verifyproduct_addphoto_item_0".equals(tag))
            return new PhotoAddBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for verifyproduct_addphoto_item is invalid. Received: " + tag);
        case 8:
          if ("layout/scancode_distributor_fragment_0".equals(tag))
            return new DistributorResultBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for scancode_distributor_fragment is invalid. Received: " + tag);
        case 7:
          if ("layout/list_view_archived_photo_item_0".equals(tag))
            return new ArchivedPhotoItemBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for list_view_archived_photo_item is invalid. Received: " + tag);
        case 6:
          if ("layout/list_item_photo_info_0".equals(tag))
            return new PhotoInfoItemBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for list_item_photo_info is invalid. Received: " + tag);
        case 5:
          if ("layout/archive_photo_item_0".equals(tag))
            return new ImageItemBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for archive_photo_item is invalid. Received: " + tag);
        case 4:
          if ("layout/archive_list_fragment_0".equals(tag))
            return new ArchiveListBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for archive_list_fragment is invalid. Received: " + tag);
        case 3:
          if ("layout/archive_item_fragment_0".equals(tag))
            return new ArchiveItemBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for archive_item_fragment is invalid. Received: " + tag);
        case 2:
          if ("layout/applicationmenu_fragment_0".equals(tag))
            return new AboutBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for applicationmenu_fragment is invalid. Received: " + tag);
        case 1:
          break;
      } 
      // Reached only for local number 1, the activity_main layout, which binds with
      // MainBindingImpl.
      if ("layout/activity_main_0".equals(tag))
        return new MainBindingImpl(component, view); 
      throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
    } 
    // A known layout whose root view carries no tag cannot be matched to a binding class, so this
    // fails instead of returning null.
    throw new RuntimeException("view must have a tag");
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null when the array is null or empty, when the layout is not in the table, or when
    // the first view has a tag; it throws only for a known layout whose first view lacks a tag, so
    // no binding is ever built from an array.
    if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null)
      return null; 
    throw new RuntimeException("view must have a tag");
  }
}
