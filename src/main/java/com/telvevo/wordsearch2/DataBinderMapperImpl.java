/*
 * Resolves data binding layouts to their binding classes, and view tags back to layout resources.
 * getDataBinder looks up the layout id in layoutIndexes, checks the root view's tag against that
 * layout's "layout/<name>_0" string, and builds the matching binding. getLayoutId does the reverse
 * lookup through LayoutTags. collectDependencies returns the base adapters library mapper
 * alongside this one.
 */
package com.telvevo.wordsearch2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvevo.wordsearch2.databinding.FragmentHomeBinding;
import com.telvevo.wordsearch2.databinding.FragmentResultSinglePlayerBinding;
import com.telvevo.wordsearch2.databinding.FragmentSettingsBinding;
import com.telvevo.wordsearch2.databinding.FragmentSinglePlayerBinding;
import com.telvevo.wordsearch2.databinding.WordItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource to the index of its binding class
  private static final SparseIntArray layoutIndexes = new SparseIntArray(5);
  
  static {
    layoutIndexes.put(R.layout.fragment_home, 1);
    layoutIndexes.put(R.layout.fragment_result_single_player, 2);
    layoutIndexes.put(R.layout.fragment_settings, 3);
    layoutIndexes.put(R.layout.fragment_single_player, 4);
    layoutIndexes.put(R.layout.word_item, 5);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(1);
    // The list holds only the base adapters library mapper, so one slot is enough.
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and the indexes start at 1, so a layout not
    // in the table falls through to the final null.
    int index = layoutIndexes.get(layoutId);
    if (index > 0) {
      Object tag = view.getTag();
      // A known layout must have a tagged root; an untagged view throws instead of returning null.
      if (tag != null) {
        // The nested checks dispatch on index: fragment_settings is 3, so it passes the checks
        // against 1 and 2, fails index != 3 and reaches the settings tag check.
        if (index != 1) {
          if (index != 2) {
            if (index != 3) {
              if (index != 4) {
                if (index != 5)
                  return null; 
                // The tag must match exactly; any other tag for this layout id throws
                // IllegalArgumentException.
                if (!"layout/word_item_0".equals(tag))
                  throw new IllegalArgumentException("The tag for word_item is invalid. Received: " + tag); 
                return new WordItemBinding(component, view);
              } 
              if (!"layout/fragment_single_player_0".equals(tag))
                throw new IllegalArgumentException("The tag for fragment_single_player is invalid. Received: " + tag); 
              return new FragmentSinglePlayerBinding(component, view);
            } 
            if (!"layout/fragment_settings_0".equals(tag))
              throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag); 
            return new FragmentSettingsBinding(component, view);
          } 
          if (!"layout/fragment_result_single_player_0".equals(tag))
            throw new IllegalArgumentException("The tag for fragment_result_single_player is invalid. Received: " + tag); 
          return new FragmentResultSinglePlayerBinding(component, view);
        } 
        if (!"layout/fragment_home_0".equals(tag))
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag); 
        return new FragmentHomeBinding(component, view);
      } 
      throw new RuntimeException("view must have a tag");
    } 
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array, or an unknown layout, returns null. A known layout whose first view
    // has a tag also returns null; the only other outcome is the throw when that view has no tag.
    if (views != null && views.length != 0 && layoutIndexes.get(layoutId) > 0) {
      Object tag = views[0].getTag();
      if (tag == null)
        throw new RuntimeException("view must have a tag"); 
    } 
    return null;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // BR._all (0) is the only binding id this mapper names; any other id gives null, so the
    // dependencies' mappers can name it.
    return localId == 0 ? "_all" : null;
  }
  
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null)
      return 0; 
    Integer integer = LayoutTags.layoutTagIds.get(tag);
    return integer != null ? integer : 0;
  }
  
  // Maps view tags back to their layout resources
  private static class LayoutTags {
    /**
     * The keys are the same strings getDataBinder checks, so both directions of the lookup agree
     * on which tag belongs to which layout.
     */
    static final HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(5);
    
    static {
      layoutTagIds.put("layout/fragment_home_0", R.layout.fragment_home);
      layoutTagIds.put("layout/fragment_result_single_player_0", R.layout.fragment_result_single_player);
      layoutTagIds.put("layout/fragment_settings_0", R.layout.fragment_settings);
      layoutTagIds.put("layout/fragment_single_player_0", R.layout.fragment_single_player);
      layoutTagIds.put("layout/word_item_0", R.layout.word_item);
    }
  }
}
