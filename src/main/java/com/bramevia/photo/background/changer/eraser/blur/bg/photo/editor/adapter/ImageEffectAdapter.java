/*
 * Displays a list of drawable resource images in a RecyclerView and marks one of them as selected.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder, which inflate
 * the item, load the image with Glide and attach a click handler. A click stores the position,
 * reports it to the hosting Context for SHADERS, and calls notifyDataSetChanged so the enlarged
 * highlight moves.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;

public class ImageEffectAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private int[] imageIds;
    private EditorTabs.Tab category;
    /**
     * Index of the highlighted item; bindHolder compares each position against it.
     */
    private int selectedPosition = 0;

    /**
     * For SHADERS the Context must implement OnEffectSelectListener or a click throws
     * ClassCastException. selectedIdx is assigned after setup because setup resets the selection
     * to 0.
     */
    public ImageEffectAdapter(Context context, int[] imageIds, EditorTabs.Tab category, int selectedIdx) {
        this.imageIds = imageIds;
        setup(context, category);
        this.selectedPosition = selectedIdx;
    }

    private void setup(Context context, EditorTabs.Tab category) {
        this.category = category;
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectedPosition = 0;
    }

    /**
     * Creates the image view holder
     */
    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.recycle_layout, null));
    }

    /**
     * Binds the images to the imageview and sets onclick listener
     */
    public void bindHolder(ImageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Both branches set the scale, since a recycled holder keeps the scale of the item it
        // showed before.
        if (selectedPosition == position) {
            holder.imageView.setScaleX(1.1f);
            holder.imageView.setScaleY(1.1f);
        } else {
            holder.imageView.setScaleX(1.0f);
            holder.imageView.setScaleY(1.0f);
            holder.imageView.clearColorFilter();
        }
        // thumbnail(0.1f) shows a tenth-size copy while the full image loads.
        Glide.with(context).load(imageIds[position]).thumbnail(0.1f).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                switch (category) {
                    case SHADERS:
                        ((OnEffectSelectListener) context).onEffectSelected(position);
                        break;
                    case BACKGROUNDS:
                        break;
                }
                // Rebinds every item so the old selection returns to 1.0 and the new one grows to
                // 1.1.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder only returns ImageViewHolder.
        bindHolder((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Image viewholder
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.effect);
            imageView.setPadding(10, 10, 10, 10);
        }
    }

    public interface OnEffectSelectListener {
        void onEffectSelected(int position);
    }
}
