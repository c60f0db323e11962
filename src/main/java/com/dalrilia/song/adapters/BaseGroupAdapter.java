/*
 * Provides a list adapter whose rows come from one list, mGroup, which subclasses read in getView.
 * The setter, add, clear and delete methods change that list and then call notifyDataSetChanged so
 * the view redraws. A nested image listener fades each image URI in only the first time it loads.
 */
package com.dalrilia.song.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseGroupAdapter<T> extends BaseAdapter {
    public static final String TAG = BaseGroupAdapter.class.getSimpleName();
    Context mContext = null;
    List<T> mGroup = null;
    /**
     * Used only by setSubGroup and getSubGroup; counts and items come from mGroup alone.
     */
    List<List<T>> mGroups = null;
    public  ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    public BaseGroupAdapter(Context c) {
        this.mContext = c;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be drawn before any data arrives.
        return mGroup == null ? 0 : mGroup.size();
    }

    @Override
    public T getItem(int position) {
        return mGroup.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are inserted or removed; for this reason
        // hasStableIds returns false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return (mGroup == null) ? true : mGroup.isEmpty();
    }

    public void setGroup(List<T> group) {
        mGroup = group;
        notifyDataSetChanged();
    }

    public void setSubGroup(List<List<T>> group) {
        mGroups = group;
        notifyDataSetChanged();
    }
    /**
     * The first list given is kept as the backing list itself, so later additions also change the
     * caller's list. A null argument does nothing.
     */
    public void addGroup(List<T> group) {
        if (group != null) {
            if(this.mGroup == null){
                this.mGroup = group;
            }else {
                this.mGroup.addAll(group);
            }
            notifyDataSetChanged();
        }
    }

    public void addGroupFromHeader(List<T> group) {
        if (group != null) {
            if(this.mGroup == null){
                this.mGroup = group;
            }else {
                // drop existing items that are also in the new group, then prepend the new group
                for(int i = this.mGroup.size() -1;i>=0;i--){
                    for(int b = 0;b < group.size();b++){
                        if(this.mGroup.get(i).equals(group.get(b))){
                            this.mGroup.remove(i);
                            break;
                        }
                    }
                }
                this.mGroup.addAll(0,group);
            }
            notifyDataSetChanged();
        }
    }

    public List<T> getGroup() {
        return mGroup;
    }

    public List<List<T>> getSubGroup() {
        return mGroups;
    }

    public void clearAllData() {
        if (mGroup != null) {
            mGroup.clear();
            notifyDataSetChanged();
        }
    }

    public void deleteData(int pos) {
        // Positions at or past the current size are ignored.
        if (mGroup != null && mGroup.size() > 0 && mGroup.size() > pos) {
            mGroup.remove(pos);
            notifyDataSetChanged();
        }
    }
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so the record of already shown URIs is shared by every listener
         * instance in every adapter.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
