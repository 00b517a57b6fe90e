/*
 * Previews a saved image and lets the user send it to another app. The caller passes the image as
 * a "uri" extra and a title as a "way" extra. The share button turns the image's file path into a
 * FileProvider content URI, grants read access and opens the system chooser.
 */
package com.ixsara.banner.postermaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.ixsara.banner.postermaker.R;

import java.io.File;

public class ShareImageActivity extends AppCompatActivity {
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);

        // Kept in a field because shareImage needs it after onCreate returns.
        imageUri = getIntent().getParcelableExtra("uri");
        TextView titleText = findViewById(R.id.txtTitle);
        titleText.setText(getIntent().getStringExtra("way"));
        ImageView imageView = findViewById(R.id.iv_share_image);
        Glide.with(this).load(imageUri).into(imageView);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
    }

    private void shareImage() {
        // Only the path of imageUri is used, so it must point at a file. The authority is the
        // package name plus ".provider", which must match a provider declared for the app. The
        // file must also sit under one of that provider's configured paths, or getUriForFile
        // throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imageUri.getPath()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Lets the receiving app read the content URI without holding its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share via"));
    }
}
