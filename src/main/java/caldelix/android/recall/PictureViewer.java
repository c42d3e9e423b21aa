/*
 * A full-screen viewer for one image and a title, both passed as intent extras. The action bar
 * sits over the content with a transparent background, and the status bar is black on API 21 and
 * later. Glide loads the image address into the photo view and shows the app logo until the image
 * arrives. The home button acts as back.
 */
package caldelix.android.recall;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

public final class PictureViewer extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before super.onCreate and setContentView, or the
        // overlay is not applied.
        getDelegate().requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_viewer);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // setStatusBarColor exists only from Lollipop on, so older versions keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Black));
        }
        setTitle(getIntent().getStringExtra("caldelix.android.recall.URT_JUDUL"));

        String url = getIntent().getStringExtra("caldelix.android.recall.URT_GAMBAR");

        ImageView mImageView = findViewById(R.id.photo_view);
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.logo_utama)
                .into(mImageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
