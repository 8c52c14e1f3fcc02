/*
 * Holds the views of the f_album_detail layout: three ActiveButtons, several ImageViews and a
 * CircleImageView, a NestedScrollView, a RecyclerView, a ShimmerFrameLayout, a
 * CircularProgressView, a Toolbar and three TextViews. It also holds two bindable variables, an
 * AlbumVM and a link String. The constructor stores each view the implementing class found in a
 * final field. setAlbumVM and setLink are abstract, while the getters just return the protected
 * fields. Static inflate and bind overloads go through ViewDataBinding with
 * R.layout.f_album_detail, using the default component when none is given.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalin.R;
import com.landalin.albums.AlbumVM;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FAlbumDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.landalin.core.components.ActiveButton btnAdd;
    @NonNull
    public final com.landalin.core.components.ActiveButton btnDelete;
    @NonNull
    public final com.landalin.core.components.ActiveButton btnPDF;
    @NonNull
    public final ImageView ivAlbumDownload;
    @NonNull
    public final CircleImageView ivAlbumPreview;
    @NonNull
    public final ImageView ivMarkersCount;
    @NonNull
    public final ImageView ivPinned;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final ImageView ivUsers;
    @NonNull
    public final NestedScrollView nsvMarkers;
    @NonNull
    public final CircularProgressView pbAlbum;
    @NonNull
    public final RecyclerView rvMarkers;
    @NonNull
    public final ShimmerFrameLayout shimmer;
    @NonNull
    public final Toolbar tbAlbums;
    @NonNull
    public final TextView tvMarkersCount;
    @NonNull
    public final TextView tvPercent;
    @NonNull
    public final TextView tvUsersCount;
    @Bindable
    protected AlbumVM mAlbumVM;
    /**
     * Like mAlbumVM, this is null until setLink stores a value.
     */
    @Bindable
    protected String mLink;
    /**
     * Parameters follow alphabetical field order, and the implementing class must follow it when
     * passing the views it found. Five parameters share the ImageView type, so a swapped pair
     * still matches the types.
     */
    protected FAlbumDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.landalin.core.components.ActiveButton btnAdd, com.landalin.core.components.ActiveButton btnDelete
        , com.landalin.core.components.ActiveButton btnPDF, ImageView ivAlbumDownload
        , CircleImageView ivAlbumPreview, ImageView ivMarkersCount
        , ImageView ivPinned, ImageView ivShare
        , ImageView ivUsers, NestedScrollView nsvMarkers
        , CircularProgressView pbAlbum, RecyclerView rvMarkers
        , ShimmerFrameLayout shimmer, Toolbar tbAlbums
        , TextView tvMarkersCount, TextView tvPercent
        , TextView tvUsersCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAdd = btnAdd;
        this.btnDelete = btnDelete;
        this.btnPDF = btnPDF;
        this.ivAlbumDownload = ivAlbumDownload;
        this.ivAlbumPreview = ivAlbumPreview;
        this.ivMarkersCount = ivMarkersCount;
        this.ivPinned = ivPinned;
        this.ivShare = ivShare;
        this.ivUsers = ivUsers;
        this.nsvMarkers = nsvMarkers;
        this.pbAlbum = pbAlbum;
        this.rvMarkers = rvMarkers;
        this.shimmer = shimmer;
        this.tbAlbums = tbAlbums;
        this.tvMarkersCount = tvMarkersCount;
        this.tvPercent = tvPercent;
        this.tvUsersCount = tvUsersCount;
    }
    /**
     * Abstract: the implementing class decides how a new AlbumVM is stored and rebound. The
     * annotation allows null.
     */
    public abstract void setAlbumVM(@Nullable AlbumVM AlbumVM);
    /**
     * Returns whatever was last stored in mAlbumVM, or null if nothing was.
     */
    @Nullable
    public AlbumVM getAlbumVM() {
        return mAlbumVM;
    }

    /**
     * Abstract for the same reason as setAlbumVM; the annotation allows a null link.
     */
    public abstract void setLink(@Nullable String Link);
    @Nullable
    public String getLink() {
        return mLink;
    }

    //methods
    @NonNull
    public static FAlbumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and hands off to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FAlbumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates f_album_detail under root, attaching only when attachToRoot is true, and
        // returns the binding cast to FAlbumDetailBinding.
        return ViewDataBinding.<FAlbumDetailBinding>inflateInternal(inflater, R.layout.f_album_detail, root, attachToRoot, component);
    }
    @NonNull
    public static FAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the two-argument overload with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FAlbumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the returned root is detached and must be added to a
        // hierarchy by the caller.
        return ViewDataBinding.<FAlbumDetailBinding>inflateInternal(inflater, R.layout.f_album_detail, null, false, component);
    }
    @NonNull
    public static FAlbumDetailBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FAlbumDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view already inflated from f_album_detail.
        return (FAlbumDetailBinding) bind(component, view, R.layout.f_album_detail);
    }
}
