/*
 * Stand-in for the ImagePicker library (not served): its picture grid. Shows the png/jpg/jpeg
 * files of the public Pictures folder (newest first), drawn with ImagePicker's ImageLoader; a tap
 * returns that image. With crop on, the centre square scaled to outPutX x outPutY is saved as a
 * new PNG in the cache dir and that file is returned. Views are built in code.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lets the user pick one picture. onCreate scans the top level of the public Pictures folder once
 * and sorts the matches into the images list. The same list feeds the three-column grid, whose
 * square cells are a third of the screen width. A tap indexes that list by position. A failed crop
 * shows a toast and leaves the screen open. Otherwise the path goes back as a one-item ImageItem
 * list with RESULT_CODE_ITEMS.
 */
public class ImageGridActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final int COLUMNS = 3;
    private final List<File> images = new ArrayList<>();
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName().toLowerCase();
                if (f.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                    images.add(f);
                }
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new GridAdapter());
        grid.setOnItemClickListener(this);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        FrameLayout root = new FrameLayout(this);
        root.addView(grid);
        root.addView(empty);
        grid.setEmptyView(empty);
        setContentView(root);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImagePicker picker = ImagePicker.getInstance();
        ImageItem item = new ImageItem();
        item.path = images.get(position).getAbsolutePath();
        if (picker.isCrop()) {
            item.path = crop(item.path, picker.getOutPutX(), picker.getOutPutY());
            if (item.path == null) {
                Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ArrayList<ImageItem> result = new ArrayList<>(Arrays.asList(item));
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** Saves the centre square of the image, scaled to outX x outY, as a new PNG; null on failure. */
    private String crop(String path, int outX, int outY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.min(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= Math.max(outX, outY)) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, outX, outY, true);
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("crop_", ".png", getCacheDir());
            out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ImagePicker.getInstance().getImageLoader() != null) {
            ImagePicker.getInstance().getImageLoader().clearMemoryCache();
        }
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(ImageGridActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this,
                    images.get(position).getAbsolutePath(), view, cellSize, cellSize);
            return view;
        }
    }
}
