/*
 * Declares the album list screen's binding, with public fields for the layout's views and a
 * bindable AlbumsListFViewModel. The static inflate and bind methods create instances for layout
 * f_albums_list by forwarding to ViewDataBinding.inflateInternal or bind. Subclasses implement
 * setAlbumViewModel so they can mark their bindings dirty when the model changes.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalin.R;
import com.landalin.core.viewmodel.AlbumsListFViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FAlbumsListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout constraintLayout;

  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final AppBarLayout tb;

  @NonNull
  public final Toolbar tbAlbums;

  @NonNull
  public final TextView tvAlbumsPlaceHolder;

  /**
   * Read through getAlbumViewModel; only the subclass setter writes it, so the getter returns null
   * until a model is set.
   */
  @Bindable
  protected AlbumsListFViewModel mAlbumViewModel;

  /**
   * _localFieldCount is how many LiveData registration slots the subclass observes; the views
   * arrive already cast from the subclass's bindings array.
   */
  protected FAlbumsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout constraintLayout, RecyclerView rvAlbums, AppBarLayout tb, Toolbar tbAlbums,
      TextView tvAlbumsPlaceHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.rvAlbums = rvAlbums;
    this.tb = tb;
    this.tbAlbums = tbAlbums;
    this.tvAlbumsPlaceHolder = tvAlbumsPlaceHolder;
  }

  public abstract void setAlbumViewModel(@Nullable AlbumsListFViewModel albumViewModel);

  @Nullable
  public AlbumsListFViewModel getAlbumViewModel() {
    return mAlbumViewModel;
  }

  /**
   * Uses the default DataBindingComponent, which can be null when none has been set.
   */
  @NonNull
  public static FAlbumsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root.
   */
  @NonNull
  @Deprecated
  public static FAlbumsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FAlbumsListBinding>inflateInternal(inflater, R.layout.f_albums_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so layout params from a parent are not applied.
   */
  @NonNull
  public static FAlbumsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FAlbumsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FAlbumsListBinding>inflateInternal(inflater, R.layout.f_albums_list, null, false, component);
  }

  /**
   * Binds an already inflated f_albums_list view, using the default component.
   */
  public static FAlbumsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FAlbumsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from layout f_albums_list.
    return (FAlbumsListBinding)bind(component, view, R.layout.f_albums_list);
  }
}
