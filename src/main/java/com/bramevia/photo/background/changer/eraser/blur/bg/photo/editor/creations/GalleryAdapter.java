/*
 * Shows gallery images in a RecyclerView grid, with native ad slots placed among them when ads are
 * enabled. getItemViewType decides for each position whether it is an image (0) or an ad (1),
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Image slots read
 * a file path through indexes, and ad slots read the ad from items and its kind from viewTypes.
 * All three lists are indexed by adapter position, and items also sets the item count. The static
 * gallery and imageSize are set by the constructor and read by every holder, so holders must be
 * built only after an adapter exists.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.creations;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GalleryAdapter extends SelectableAdapter {
    /**
     * One holder class serves both the image layout and the ad layout. Views that the inflated
     * layout lacks come back null from findViewById, so code may only touch the fields that belong
     * to the holder's view type.
     */
    public static class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private static final String TAG = "a$a";
        NativeContentAdView contentAdView;
        NativeAppInstallAdView installAdView;
        TextView dateText;
        ImageView imageView;
        RelativeLayout container;
        TextView attributionView;
        LinearLayout card;
        private final ItemClickListener listener;

        public GalleryViewHolder(View view, ItemClickListener listener) {
            super(view);
            contentAdView = (NativeContentAdView) view.findViewById(R.id.native_content_view_card);
            installAdView = (NativeAppInstallAdView) view.findViewById(R.id.native_install_view_card);
            container = (RelativeLayout) view.findViewById(R.id.lltt);
            attributionView = (TextView) view.findViewById(R.id.adsattribution);
            dateText = (TextView) view.findViewById(R.id.textViewgallewryt);
            imageView = (ImageView) view.findViewById(R.id.imageView1);
            card = (LinearLayout) view.findViewById(R.id.hello);
            // card exists only in the image layout, so ad holders skip the sizing.
            if (card != null) {
                // Cards are sized for two per row: half the screen width, minus 10dp converted to
                // pixels. For example, a 1080 px wide screen at density 3 gives a 30 px margin, so
                // each card is 510 by 510 px.
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, gallery.getResources().getDisplayMetrics());
                ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
                layoutParams.width = imageSize / 2 - dp;
                layoutParams.height = imageSize / 2 - dp;
                card.setLayoutParams(layoutParams);
            }
            this.listener = listener;
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        /**
         * Passes the holder's layout position to the listener. Without a listener the click is
         * ignored.
         */
        public void onClick(View view) {
            if (this.listener != null) {
                this.listener.onItemClick(getLayoutPosition());
            }
        }

        /**
         * Returns the listener's answer, so the listener decides whether the long press is
         * consumed. Without a listener it is not consumed.
         */
        public boolean onLongClick(View view) {
            if (this.listener != null) {
                return this.listener.onItemLongClick(getLayoutPosition());
            }
            return false;
        }

        public interface ItemClickListener {
            void onItemClick(int position);

            boolean onItemLongClick(int position);
        }
    }

    private static final String TAG2 = "a";
    /**
     * Static so the static nested holder can read it. The most recently constructed adapter's
     * values apply to every holder.
     */
    static int imageSize;
    static New_Gallery gallery;
    /**
     * These lists run in parallel by adapter position: indexes holds the image number for image
     * slots, items holds the ad object for ad slots, and viewTypes holds the ad kind.
     */
    private final List<Object> indexes;
    private final List<Object> items;
    private final List<Object> viewTypes;
    GalleryViewHolder.ItemClickListener listener;
    boolean adsEnabled;

    /**
     * The ad layout is used only when ads are enabled and the view type is non-zero. In every
     * other case, including a non-zero type with ads disabled, the image layout is inflated.
     */
    public GalleryViewHolder inflateHolder(ViewGroup parent, int viewType) {
        if (adsEnabled) {
            View cv;
            if (viewType != 0) {
                cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_express_ad_container, parent, false);
                return new GalleryViewHolder(cv, this.listener);
            } else {
                cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item1, parent, false);
                return new GalleryViewHolder(cv, this.listener);
            }
        } else {
            View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item1, parent, false);
            return new GalleryViewHolder(cv, this.listener);
        }
    }

    /**
     * Switches the slot to the app-install view and registers each asset view before setNativeAd.
     * It then fills the text and images, hides the placeholder container and shows the attribution
     * label.
     */
    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView, NativeContentAdView adView2, RelativeLayout adlayout, TextView adsattributionView) {
        adView2.setVisibility(View.GONE);
        adView.setVisibility(View.VISIBLE);
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        // Only the first image is shown. An empty list leaves the view's current drawable, which
        // on a recycled holder may come from an earlier ad.
        List images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(((NativeAd.Image) images.get(0)).getDrawable());
        }
        // INVISIBLE keeps the layout space for a missing price or rating.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Runs after every asset view is registered and filled, so the ad is bound to its complete
        // set of assets.
        adView.setNativeAd(nativeAppInstallAd);
        adlayout.setVisibility(View.GONE);
        adsattributionView.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the same steps as the app-install version, but for a content ad, with a logo and
     * advertiser name in place of icon, price and rating.
     */
    private void populateContentAd(NativeContentAd nativeContentAd, NativeAppInstallAdView adView, NativeContentAdView adView2, RelativeLayout adlayout, TextView adsattributionView) {
        adView.setVisibility(View.GONE);
        adView2.setVisibility(View.VISIBLE);
        adView2.setHeadlineView(adView2.findViewById(R.id.contentad_headline));
        adView2.setImageView(adView2.findViewById(R.id.contentad_image));
        adView2.setBodyView(adView2.findViewById(R.id.contentad_body));
        adView2.setCallToActionView(adView2.findViewById(R.id.contentad_call_to_action));
        adView2.setLogoView(adView2.findViewById(R.id.contentad_logo));
        adView2.setAdvertiserView(adView2.findViewById(R.id.contentad_advertiser));
        ((TextView) adView2.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView2.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView2.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView2.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView2.getImageView()).setImageDrawable(((NativeAd.Image) images.get(0)).getDrawable());
        }
        // A missing logo is set INVISIBLE so the layout keeps its space, as price and rating are
        // in the app-install ad.
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView2.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView2.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView2.getLogoView().setVisibility(View.VISIBLE);
        }
        adView2.setNativeAd(nativeContentAd);
        adlayout.setVisibility(View.GONE);
        adsattributionView.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the three lists by reference, so later changes to them show after a notify call.
     */
    public GalleryAdapter(GalleryViewHolder.ItemClickListener listener, New_Gallery gallery, List<Object> indexes, List<Object> items, List<Object> viewTypes, int screenWidth, boolean adsEnabled) {
        this.listener = listener;
        System.out.println("KIKI..." + items.size());
        GalleryAdapter.gallery = gallery;
        this.adsEnabled = adsEnabled;
        imageSize = screenWidth;
        this.viewTypes = viewTypes;
        this.items = items;
        this.indexes = indexes;
        System.out.println("LOLLLLLLLLL..." + this.items.size());
    }

    /**
     * Returns the entry from items without checking its type.
     */
    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * With ads enabled, position 12 and every 13th position after it are ads. With 30 items,
     * positions 12 and 25 return 1 and all others 0. Without ads, every position is an image.
     */
    public int getItemViewType(int position) {
        if (adsEnabled) {
            if (position == 0) {
                return 0;
            }
            // Among positions 1 to 12, only 12 is a multiple of 12, so it is the first ad slot.
            if (position <= 12) {
                if (position % 12 == 0) {
                    return 1;
                }
                return 0;
            } else if (getItemCount() % 13 == 0 && position == getItemCount() - 1) {
                return 1;
            } else {
                // From position 13 on, this picks positions 25, 38, 51 and so on.
                if ((position + 1) % 13 == 0) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Fills the holder according to the type computed for this position, which must match the type
     * the holder was inflated with.
     */
    public void bindHolder(GalleryViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // indexes maps the adapter position to the image's index in
                // New_Gallery.imagePaths, skipping ad slots. The path lookups use the mapped
                // index; the selection check below uses the adapter position, as selection does.
                int index = ((Integer) this.indexes.get(position)).intValue();
                // File.lastModified returns 0 for a missing file, so such an image is labelled
                // with the epoch.
                Date lastModDate = new Date(new File(New_Gallery.imagePaths.get(index)).lastModified());
                // The label is the short month name, the day of the month and a 12-hour time with
                // an AM/PM marker, in the device's locale and time zone.
                String month_name = (String) DateFormat.format("MMM", lastModDate);
                String strTime = new SimpleDateFormat("hh:mm a").format(lastModDate);
                holder.dateText.setText(month_name + " " + lastModDate.getDate() + " " + strTime);
                // thumbnail(0.1f) first shows a copy at a tenth of the full size while the full
                // image loads.
                Glide.with(gallery).load(new File(New_Gallery.imagePaths.get(index))).thumbnail(0.1f).into(holder.imageView);
                if (isSelected(position)) {
                    holder.card.setBackgroundResource(R.drawable.boarder_crations);
                    return;
                } else {
                    holder.card.setBackgroundResource(0);
                    return;
                }
            case 1:
                // A viewTypes value of 200 puts the ad slot back as inflated, in case a recycled
                // holder showed an ad. Only 0 (app-install ad) and 1 (content ad) are populated,
                // and only when items holds a non-null ad at that position.
                if (((Integer) this.viewTypes.get(position)).intValue() == 200) {
                    holder.installAdView.setVisibility(View.GONE);
                    holder.contentAdView.setVisibility(View.GONE);
                    holder.container.setVisibility(View.VISIBLE);
                    holder.attributionView.setVisibility(View.GONE);
                    return;
                }
                if (((Integer) this.viewTypes.get(position)).intValue() == 0) {
                    if (this.items.get(position) != null) {
                        populateAppInstallAd((NativeAppInstallAd) this.items.get(position), holder.installAdView, holder.contentAdView, holder.container, holder.attributionView);
                    }
                }
                if (((Integer) this.viewTypes.get(position)).intValue() == 1) {
                    if (this.items.get(position) != null) {
                        populateContentAd((NativeContentAd) this.items.get(position), holder.installAdView, holder.contentAdView, holder.container, holder.attributionView);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The count covers image and ad slots alike, so indexes and viewTypes need at least as many
     * entries as items.
     */
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The cast holds because onCreateViewHolder always returns a GalleryViewHolder.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GalleryViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
}
