/*
 * Queries the MediaStore for external videos, keeps them newest first in mList and shows their
 * titles in a GridView; tapping one returns its path and length to the calling activity and
 * finishes it. loadVideos runs synchronously in onCreateView before the adapter is built, so the
 * titles are a snapshot in the same order as mList, which onItemClick relies on when it indexes
 * mList by position.
 */
package com.md.fhl.hx.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.md.fhl.R;
import com.md.fhl.hx.bean.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos, newest first; the one tapped goes back to the caller as "path" and "dur"
 * (its length in seconds).
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    public List<VideoEntity> mList = new ArrayList<>();
    public GridView mGridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image_grid, container, false);
        mGridView = root.findViewById(R.id.image_gridview);
        mGridView.setEmptyView(root.findViewById(R.id.tv_msg));
        // Must run before the titles are copied; each call clears mList first, so it never holds
        // duplicates.
        loadVideos();
        List<String> titles = new ArrayList<>();
        for (VideoEntity entity : mList) {
            titles.add(entity.title);
        }
        // The adapter holds only titles; position is mapped back to the VideoEntity through mList.
        mGridView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        mGridView.setOnItemClickListener(this);
        return root;
    }

    private void loadVideos() {
        mList.clear();
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA};
        Cursor cursor = null;
        try {
            // Rows come oldest first (DATE_ADDED ASC) and each is inserted at index 0, so videos
            // added as A then B end up as [B, A].
            cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Video.Media.DATE_ADDED + " ASC");
            while (cursor != null && cursor.moveToNext()) {
                VideoEntity entity = new VideoEntity();
                // Column indexes follow the order of the columns array: 0 id, 1 title, 2 duration,
                // 3 size, 4 file path.
                entity.ID = cursor.getInt(0);
                entity.title = cursor.getString(1);
                entity.duration = cursor.getInt(2);
                entity.size = cursor.getInt(3);
                entity.filePath = cursor.getString(4);
                mList.add(0, entity);
            }
        } catch (Exception e) {
            // On any failure the stack trace is printed and the videos read so far stay in mList.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor after a failure as well.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoEntity entity = mList.get(position);
        // MediaStore durations are in milliseconds; integer division gives whole seconds, so 90500
        // becomes 90.
        Intent intent = new Intent().putExtra("path", entity.filePath).putExtra("dur", entity.duration / 1000);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
