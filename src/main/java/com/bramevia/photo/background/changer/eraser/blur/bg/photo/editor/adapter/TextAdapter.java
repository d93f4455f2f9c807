/*
 * Displays an array of strings in a RecyclerView, rendering each row in a font chosen by its
 * position and marking one row as selected. onCreateViewHolder and onBindViewHolder delegate to
 * createHolder and bindHolder; binding loads the row's font from the app assets, sets the
 * highlight background and the text, and attaches a click handler. A click stores the position in
 * selectedPosition, reports it to the hosting Context when the category is TEXTS, and calls
 * notifyDataSetChanged so the highlight background moves to the clicked row.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;

public class TextAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private String[] texts;
    private EditorTabs.Tab category;
    private int selectedPosition = 0;
    /**
     * Last font loaded by bindHolder; as a field it carries over from one bind to the next.
     */
    private Typeface typeface;

    /**
     * For TEXTS the Context must implement OnTextSelectListener, or a click throws
     * ClassCastException. selectedIdx is assigned after setup because setup resets the selection
     * to 0.
     */
    public TextAdapter(Context context, String[] texts, EditorTabs.Tab category, int selectedIdx) {
        this.texts = texts;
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
     * Creates the text view holder
     */
    public TextViewHolder createHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(inflater.inflate(R.layout.recycle_layout_text, null));
    }

    /**
     * Binds the font and text to the textview and sets onclick listener
     */
    public void bindHolder(TextViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Positions 0 to 13 each read a font file from assets on every bind. For a position above
        // 13 no case matches and the row reuses the typeface left by the previous bind, so only
        // the first 14 rows get a font of their own.
        switch (position) {
            case 0:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn20.ttf");
                break;
            case 1:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn1.ttf");
                break;
            case 2:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn2.ttf");
                break;
            case 3:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn3.ttf");
                break;
            case 4:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn4.ttf");
                break;
            case 5:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn5.ttf");
                break;
            case 6:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn6.ttf");
                break;
            case 7:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn7.ttf");
                break;
            case 8:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn8.ttf");
                break;
            case 9:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn9.ttf");
                break;
            case 10:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn10.ttf");
                break;
            case 11:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn11.ttf");
                break;
            case 12:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn12.ttf");
                break;
            case 13:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fn0.ttf");
                break;
        }
        holder.textView.setTypeface(typeface);

        // Both branches set the background, because a recycled view keeps the background of the
        // row it last showed; resource 0 removes it.
        if (selectedPosition == position) {
            holder.textView.setBackgroundResource(R.drawable.custombg_text);
        } else {
            holder.textView.setBackgroundResource(0);
        }

        // Both branches set the same text, so the category does not change what a row shows.
        switch (category) {
            case TEXTS:
                holder.textView.setText(texts[position]);
                break;
            default:
                holder.textView.setText(texts[position]);
        }

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Only TEXTS notifies the listener; other categories just move the highlight.
                switch (category) {
                    case TEXTS:
                        ((OnTextSelectListener) context).onTextSelected(position);
                        break;
                    case SHADERS:
                        break;
                }
                // Rebinds every row, which reloads each visible row's font and redraws the
                // highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return texts.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder only returns TextViewHolder.
        bindHolder((TextViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Text viewholder
     */
    class TextViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.effect_text);
        }
    }

    /**
     * Implemented by the Context given to the constructor; receives the index into texts of the
     * clicked row.
     */
    public interface OnTextSelectListener {
        void onTextSelected(int position);
    }
}
