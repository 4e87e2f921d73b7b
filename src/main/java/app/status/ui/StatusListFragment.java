/*
 * Shows one pager tab as a two-column grid of image and video files from a folder, and opens the
 * full screen viewer when a cell is tapped. The fragment's type is stored in its arguments by
 * newInstance and read back in onCreate; it picks the folder and the empty text. onResume reloads
 * the folder through loadItems, which filters the files, sorts them newest first and hands
 * ItemData rows to StatusAdapter. The adapter keeps the last list it was given and passes that
 * whole list, the tapped position and the type to WhatsappFullScreenStatusActivity as intent
 * extras. loadItems needs onCreateView to have run first, because it writes to the adapter and the
 * empty text.
 */
package app.status.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.model.ItemData;
import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;
import tiktok.downloadmanager.Activity.WhatsappFullScreenStatusActivity;
import tiktok.downloadmanager.utils.StatusFileUtils;

/**
 * One tab of MojActivity: type 0 lists the videos Moj leaves in STATUS_FOLDER, type 1 lists the
 * app's save folder. The type is also the tab's pager position.
 */
public class StatusListFragment extends Fragment {

    /**
     * Folder under external storage where in.mohalla.video leaves the videos it shares.
     */
    public static final String STATUS_FOLDER = "Moj";

    /**
     * Either 0 or 1; set by newInstance and set again from the arguments in onCreate, so it is
     * correct before onCreateView reads it.
     */
    private int type;
    private RecyclerView statusList;
    private TextView emptyText;
    /**
     * Created in onCreateView; loadItems writes to it, which is why openSavedItems checks getView
     * before loading.
     */
    private StatusAdapter adapter;

    /**
     * Called on a fresh instance by MojActivity; text is not used.
     */
    public StatusListFragment newInstance(int type, String text) {
        this.type = type;
        Bundle b = new Bundle();
        // The key "type" must match the one onCreate reads back.
        b.putInt("type", type);
        setArguments(b);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back from the arguments so a fragment recreated by the system keeps its type.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status_list, container, false);
        statusList = rootView.findViewById(R.id.statusList);
        emptyText = rootView.findViewById(R.id.emptyText);
        emptyText.setText(type == 0
                ? "No videos yet. Share a video from Moj to see it here."
                : "No saved videos yet.");
        // Two thumbnails per row.
        statusList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter gets the same type, so the viewer it opens knows which tab the list came
        // from.
        adapter = new StatusAdapter(this, type);
        statusList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded here rather than once, so a file saved in the viewer shows on return.
        loadItems();
    }

    /**
     * Reloads the list and brings this page to the front of MojActivity's pager.
     */
    public void openSavedItems() {
        // Before the view exists there is no adapter to fill; onResume loads the list once the
        // view has been made.
        if (getView() != null) {
            loadItems();
        }
        ((ViewPager) requireActivity().findViewById(R.id.viewpager)).setCurrentItem(type);
    }

    private void loadItems() {
        // Type 0 reads the status folder under external storage; any other type reads the save
        // folder from StatusFileUtils.
        File folder = type == 0
                ? new File(Environment.getExternalStorageDirectory(), STATUS_FOLDER)
                : StatusFileUtils.saveFolder();
        List<File> files = new ArrayList<>();
        File[] all = folder.listFiles();
        // listFiles returns null when the folder does not exist yet.
        if (all != null) {
            for (File file : all) {
                // Only plain files with a video or image name pass, so subfolders and a file such
                // as notes.txt are dropped.
                if (file.isFile() && isMediaFile(file.getName())) {
                    files.add(file);
                }
            }
        }
        // Comparing b to a gives descending order, so a file modified at 2000 ms sorts before one
        // modified at 1000 ms; Long.compare avoids the overflow that a subtraction cast to int
        // could give.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        ArrayList<ItemData> items = new ArrayList<>();
        for (File file : files) {
            // Each row carries the full path in text; the adapter loads the thumbnail from it and
            // the viewer shows or plays it.
            ItemData item = new ItemData(type);
            item.title = file.getName();
            item.text = file.getAbsolutePath();
            items.add(item);
        }
        // Replaces the adapter's list outright, so a deleted file disappears on the next resume.
        adapter.setItems(items);
        // With no matching files, or no folder at all, the grid is empty and the hint shows
        // instead.
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Video by StatusVideoFullFragment's rule first; otherwise the JDK's guess from the name must
     * be an image type. For example, photo.jpg guesses image/jpeg and passes, notes.txt guesses
     * text/plain and fails, and an unknown extension guesses null and fails.
     */
    private static boolean isMediaFile(String name) {
        if (StatusVideoFullFragment.isVideoFile(name)) {
            return true;
        }
        String mime = URLConnection.guessContentTypeFromName(name);
        return mime != null && mime.startsWith("image");
    }

    /**
     * Grid of thumbnails; a tap opens the full screen viewer on the whole list at that position.
     */
    static class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
        /**
         * Used as Glide's lifecycle owner and to start the viewer, so image loads stop with the
         * fragment.
         */
        private final Fragment fragment;
        private final int type;
        /**
         * Starts empty so getItemCount works before the first load; setItems swaps in the new list
         * instead of copying it.
         */
        private ArrayList<ItemData> items = new ArrayList<>();

        StatusAdapter(Fragment fragment, int type) {
            this.fragment = fragment;
            this.type = type;
        }

        void setItems(ArrayList<ItemData> items) {
            this.items = items;
            // Redraws every row, since each load replaces the whole list.
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            ItemData item = items.get(position);
            holder.txtTitle.setText(item.title);
            // Glide takes a video path too and shows a frame of it.
            Glide.with(fragment).load(item.text).into(holder.imgThumb);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, since the position can change after a reload.
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(v.getContext(), WhatsappFullScreenStatusActivity.class);
                    // ArrayList is Serializable, so the whole list travels as one extra; each
                    // ItemData must also be serializable at runtime for the intent to carry it.
                    intent.putExtra("list", (Serializable) items);
                    intent.putExtra("position", current);
                    // The viewer passes this on to every page as the tab the item came from.
                    intent.putExtra("from", type);
                    fragment.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the two views looked up once for each inflated row.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final ImageView imgThumb;
            final TextView txtTitle;

            Holder(View itemView) {
                super(itemView);
                imgThumb = itemView.findViewById(R.id.imgThumb);
                txtTitle = itemView.findViewById(R.id.txtTitle);
            }
        }
    }
}
