/*
 * Builds one viewer page from its arguments Bundle: title, caption, caption visibility, and an
 * asset path whose photo comes from the ImageLoader cache or is requested through an ImageTarget.
 * The caption choice is written back into the arguments, so a view rebuilt later comes back in the
 * last state. newInstance passes the loader in directly, and the ImageLoader singleton is used
 * when the field is empty.
 */
package com.quavitix.white.whitebackground;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    private ImageLoader imageLoader;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsShown, ImageLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.imageLoader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // The flag read here is the one setCaptionsVisible last wrote, so a page whose view the
        // pager rebuilds keeps its caption state.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);

        // A fragment the system recreated has lost its loader.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        String assetPath = args.getString(ARG_ASSET_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag is set before loadDrawable because a Glide delivery checks it; without the tag
        // the delivered image would be cached but not shown.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, new ImageTarget(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A cache hit needs no delivery, so the tag is cleared here just as ImageTarget clears
            // it.
            photo.setTag(null);
        }
        // The context menu is registered on the hosting activity, so the activity builds and
        // handles the long-press menu for the photo.
        getActivity().registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference stops the destroyed view from being held, and makes
        // setCaptionsVisible only store the choice until the next onCreateView.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption; before the view exists the choice waits for it.
     */
    public void setCaptionsVisible(boolean show, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, show);
        // Only a real change is acted on, so showing a panel that is already visible neither
        // animates nor resets it; with show true and the panel GONE, fade_in starts and the panel
        // becomes VISIBLE.
        if (captionPanel != null && (captionPanel.getVisibility() == View.VISIBLE) != show) {
            if (animate) {
                captionPanel.startAnimation(AnimationUtils.loadAnimation(captionPanel.getContext(),
                        show ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
            captionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
