/*
 * Shows every wallpaper image in a grid and opens FullImage on a tap, passing the tapped position
 * as the "id" extra. Positions start at 0, as in ImageAdapter.imageUrl and the pager pages, so the
 * position names the same picture in every adapter.
 */
package com.nt.lovewalls;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid of the wallpaper images. A tap opens FullImage at that image.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(new ImageAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), FullImage.class);
                // The position is sent, not the id; both are equal here because getItemId returns
                // the position.
                intent.putExtra("id", position);
                startActivity(intent);
            }
        });
    }
}
