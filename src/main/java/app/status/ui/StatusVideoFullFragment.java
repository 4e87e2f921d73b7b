/*
 * Shows one status item full screen: a video with a tap-to-play overlay, or a still image, plus
 * share, alternate-share and download actions. newInstance packs the item and a source code into
 * the arguments, and onCreateView reads them back, picks video or image mode, and wires every
 * listener. The isVideo flag set there decides whether onPause and onFragmentVisible touch the
 * player. Each action tap first calls the ad helper's interstitial check, then hands the item's
 * path to StatusFileUtils.
 */
package app.status.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.net.URLConnection;

import app.callback.Callback;
import app.model.ItemData;
import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;
import tiktok.downloadmanager.Activity.WhatsappFullScreenStatusActivity;
import tiktok.downloadmanager.Adservices.update.AdManager;
import tiktok.downloadmanager.utils.StatusFileUtils;

/**
 * The host activity must be a WhatsappFullScreenStatusActivity, because onCreateView casts
 * getActivity() to it and the download check reads its saveLocation.
 */
public class StatusVideoFullFragment extends Fragment implements Callback {
    private ItemData statusItem;
    private View rootView;
    private WhatsappFullScreenStatusActivity activity;
    ImageView previewImage;
    private VideoView videoView;
    private ImageView thumbImage;
    private ConstraintLayout shareLayout,whatsappShareLayout,downloadLayout;
    private View touchView;
    ImageView pauseButton;
    /**
     * Copied from the "from" argument; only the value 0 makes the download layout visible.
     */
    private int fromSource;
    /**
     * Set once in onCreateView; while it is false the pause paths leave videoView alone.
     */
    private boolean isVideo;
    AdManager adHelper;

    /**
     * Any path containing ".mp4" passes at once, so "status.mp4" returns true without a MIME
     * lookup. Other names fall back to a guess from the extension.
     */
    public static boolean isVideoFile(String url) {

        if(url.contains(".mp4")){
            return true;
        }else {

            Log.e("FragmentStatusVideoFull", "isVideoFile: " + url);
            String type = URLConnection.guessContentTypeFromName(url);
            Log.e("FragmentStatusVideoFull", "isVideoFile1: " + type);
            // A name with no known MIME type gets null from the guess and counts as not a video.
            return (type != null && type.startsWith("video"));
        }
    }

    /**
     * The model travels through putSerializable, so the arguments can be rebuilt with the
     * fragment; onCreateView reads the same "model" and "from" keys.
     */
    public static StatusVideoFullFragment newInstance(int from, ItemData model) {
        Log.e("FragmentStatusVideoFull", "newInstance: called");
        StatusVideoFullFragment statusVideoFullFragment = new StatusVideoFullFragment();
        Bundle b = new Bundle();
        b.putSerializable("model", model);
        b.putInt("from", from);
        statusVideoFullFragment.setArguments(b);
        return statusVideoFullFragment;
    }

    /**
     * When this fragment is reported visible, any video still playing is paused rather than
     * started, so playback only begins from the play button.
     */
    @Override
    public void onFragmentVisible() {
        Log.e("FragmentStatusVideoFull", "fragmentBecameVisible: caled");
        if (isVideo) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (WhatsappFullScreenStatusActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_status_video_full, container, false);


        adHelper = AdManager.getInstance(getContext());
        RelativeLayout nativeBanner = rootView.findViewById(R.id.native_banner_ad_container);
        nativeBanner.setVisibility(View.GONE);


        // The item's text is used as the media path in both modes, and its title is used for the
        // already-saved check.
        statusItem = (ItemData) getArguments().getSerializable("model");
        fromSource = getArguments().getInt("from");
        pauseButton = rootView.findViewById(R.id.vdopause);
        previewImage = rootView.findViewById(R.id.imgpreview);
        videoView = rootView.findViewById(R.id.videoplayerFull);
        thumbImage = rootView.findViewById(R.id.imgImageThumb);
        shareLayout = rootView.findViewById(R.id.clShareOption);
        whatsappShareLayout = rootView.findViewById(R.id.clWhatsappShare);
        downloadLayout = rootView.findViewById(R.id.clDownload);
        touchView = rootView.findViewById(R.id.viewTouch);
        if (isVideoFile(statusItem.text)) {
            isVideo = true;
            previewImage.setVisibility(View.VISIBLE);

            // Glide draws a preview over the player until the play button is first pressed, and
            // that click hides it.
            Glide.with(getContext()).load(statusItem.text).into(previewImage);

            // The text is treated as a local file path, not a URL.
            videoView.setVideoURI(Uri.fromFile(new File(statusItem.text)));
            // Once the media is ready, the play icon is shown so the user can start it; nothing
            // starts automatically.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    pauseButton.setImageResource(R.drawable.ic_play);
                    pauseButton.setVisibility(View.VISIBLE);
                }
            });
            thumbImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);

        } else {
            isVideo = false;
            Glide.with(getContext()).load(statusItem.text).into(thumbImage);
            videoView.setVisibility(View.GONE);
            thumbImage.setVisibility(View.VISIBLE);
        }
        // the download option is only offered when opened with source 0
        if (fromSource == 0) {
            downloadLayout.setVisibility(View.VISIBLE);
        } else {
            downloadLayout.setVisibility(View.GONE);
        }


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adHelper.showInterstitialIfDue();
                StatusFileUtils.handleStatus(statusItem.text, "s", getActivity());

            }
        });

        whatsappShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adHelper.showInterstitialIfDue();
                StatusFileUtils.handleStatus(statusItem.text, "w", getActivity());
            }
        });
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adHelper.showInterstitialIfDue();
                // Tapping download when the title already exists in the activity's save location
                // shows a snackbar instead of calling handleStatus a second time.
                if (StatusFileUtils.isAlreadySaved(statusItem.title, activity.saveLocation)) {
                    Snackbar.make(v, "Already saved", Snackbar.LENGTH_SHORT).show();
                } else {
                    StatusFileUtils.handleStatus(statusItem.text, "d", getActivity());
                }
            }
        });



        // A tap toggles the overlay button. If it was hidden and the video is playing, it appears
        // with the pause icon and hides itself again after 2000 ms.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pauseButton.isShown()) {
                    pauseButton.setVisibility(View.GONE);
                } else {
                    if (videoView.isPlaying()) {
                        pauseButton.setImageResource(R.drawable.ic_pause);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecked after the delay, so a video paused during those two
                                // seconds keeps its button on screen.
                                if (videoView.isPlaying()) {
                                    pauseButton.setVisibility(View.GONE);
                                }
                            }
                        }, 2000);
                    } else {
                        pauseButton.setImageResource(R.drawable.ic_play);
                    }
                    pauseButton.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the touch unconsumed, so VideoView's own handling still
                // runs.
                return false;
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adHelper.showInterstitialIfDue();
                // The preview image is hidden on the first press, so the video surface shows from
                // then on.
                previewImage.setVisibility(View.GONE);

                // Pausing keeps the button visible with the play icon, while starting hides it
                // until the next tap on the video.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    pauseButton.setImageResource(R.drawable.ic_play);
                } else {
                    videoView.start();
                    pauseButton.setVisibility(View.GONE);
                }
            }
        });


        return rootView;
    }


    /**
     * Adds no behaviour beyond the superclass call.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("FragmentStatusVideoFull", "onPause: called...........");
        // Only video mode pauses here; in image mode the player was never given a source.
        if (isVideo) {
            if (videoView != null) {
                videoView.pause();
            }
        }
    }


}
