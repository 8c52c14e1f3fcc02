/*
 * Wraps the v_questions_item layout so callers get typed access to its check box and radio button.
 * Callers either inflate the layout, optionally into a parent, or bind a view already inflated
 * from it. Every entry point ends in ViewDataBinding with R.layout.v_questions_item, and the
 * overloads without a component pass DataBindingUtil's default component.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.components.ActiveCheckBox;
import com.landalin.core.components.ActiveRadioButton;

@SuppressWarnings("unchecked")
public abstract class VQuestionsItemBinding extends ViewDataBinding {
  @NonNull
  public final ActiveCheckBox cbItem;

  @NonNull
  public final ActiveRadioButton rbItem;

  /**
   * Protected, so instances come only from a concrete subclass, which passes in the views it found
   * in the inflated tree. Both fields are final and keep those views for the life of the binding.
   */
  protected VQuestionsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActiveCheckBox cbItem, ActiveRadioButton rbItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbItem = cbItem;
    this.rbItem = rbItem;
  }

  @NonNull
  public static VQuestionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VQuestionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and maps its views, attaching the root to parent only
    // when attachToParent is true.
    return ViewDataBinding.<VQuestionsItemBinding>inflateInternal(inflater, R.layout.v_questions_item, parent, attachToParent, component);
  }

  @NonNull
  public static VQuestionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VQuestionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VQuestionsItemBinding>inflateInternal(inflater, R.layout.v_questions_item, null, false, component);
  }

  @NonNull
  public static VQuestionsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VQuestionsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which binding class to build for this view, and
    // the result is then cast to this type.
    return (VQuestionsItemBinding)bind(component, view, R.layout.v_questions_item);
  }
}
